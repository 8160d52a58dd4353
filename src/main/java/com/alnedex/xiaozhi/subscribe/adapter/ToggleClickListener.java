package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alnedex.xiaozhi.R;

/**
 * Handles taps on a grid cell's subscribe button: reads the position stored under the
 * rss_grid_subscribe key, lets the adapter's PositionListener act on it, then redraws the button
 * from the subscription state read afterwards.
 */
class ToggleClickListener implements View.OnClickListener {
    final RssGridAdapter adapter;

    ToggleClickListener(RssGridAdapter obj) {
        adapter = obj;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag(R.id.rss_grid_subscribe);
        if (position >= 0 && position < adapter.rssList.size()) {
            adapter.callback.onPositionChanged(position);
            boolean subcribed = adapter.rssList.get(position).isSubs();
            ImageView imageView = (ImageView) v;
            imageView.setImageResource(subcribed ? R.drawable.subscribe_btn_subscribed : R.drawable.subscribe_btn_follow);
        }
    }
}
