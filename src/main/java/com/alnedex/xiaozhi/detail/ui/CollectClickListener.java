/*
 * Toggles the favorite through the like controller when the collect icon is tapped, then flips the
 * icon between its pressed and normal drawables.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;
import android.widget.ImageView;

import com.alnedex.xiaozhi.R;

class CollectClickListener implements View.OnClickListener
{
    final DetailViewBinder outer;
    final ImageView view;

    CollectClickListener(DetailViewBinder outer, ImageView view)
    {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.activity.likeController != null)
        {
            outer.activity.likeController.toggleFavorite();
        }

        // The tag must already hold a Boolean, as onDetailUpdated sets it. It flips even when
        // there is no like controller.
        if ((Boolean) view.getTag())
        {
            view.setBackgroundResource(R.drawable.btn_collect_normal);
            view.setTag(false);
        }
        else
        {
            view.setBackgroundResource(R.drawable.btn_collect_pressed);
            view.setTag(true);
        }
    }
}
