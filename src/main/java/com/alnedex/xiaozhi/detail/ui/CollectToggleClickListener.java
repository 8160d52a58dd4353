/*
 * Click handler for the article's favorite icon: it asks the activity's comment loader, when there
 * is one, to toggle the favorite, then flips the icon between two background drawables, using the
 * image's Boolean tag as the current state.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;
import android.widget.ImageView;

import com.alnedex.xiaozhi.R;

class CollectToggleClickListener implements View.OnClickListener {
    final ImageView collect;
    final WebViewDetailViewBinder owner;

    CollectToggleClickListener(WebViewDetailViewBinder owner, ImageView imageView) {
        this.owner = owner;
        this.collect = imageView;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity.commentLoader != null) {
            this.owner.activity.commentLoader.toggleFavorite();
        }
        // The tag must already hold a Boolean before the first click. The icon flips even when no
        // comment loader exists.
        if (((Boolean) this.collect.getTag()).booleanValue()) {
            this.collect.setBackgroundResource(R.drawable.hqy_shoucang_n);
            this.collect.setTag(false);
            return;
        }
        this.collect.setBackgroundResource(R.drawable.hqy_shoucangwenzhang_h);
        this.collect.setTag(true);
    }
}
