package com.alnedex.xiaozhi.subscribe;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.xiaozhi.R;

import java.util.List;

/**
 * Cover-flow cards of the source categories, each showing the category's name.
 */
@SuppressWarnings("deprecation")
class RssTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<RssByType> types;

    RssTypeAdapter(Context context, List<RssByType> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the category's id.
        return types.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card is reused only if it is a TextView; everything on it is set again below.
        TextView card = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Fixed square cards of 100 by 100 dp; the pixel size follows screen density, e.g. 300 px
        // at density 3.
        card.setLayoutParams(new Gallery.LayoutParams(DensityUtils.dp2px(context, 100), DensityUtils.dp2px(context, 100)));
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(context.getResources().getColor(R.color.subscribe_button_default_color));
        card.setTextColor(context.getResources().getColor(R.color.subscribe_button_text_color));
        card.setText(types.get(position).name);
        return card;
    }
}
