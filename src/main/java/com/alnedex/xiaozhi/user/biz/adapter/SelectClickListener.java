/*
 * Handles a tap on a row's check button. It flips the item's selected flag, switches the button
 * image to match, and reports the item id to the adapter's FavoriteListener, with removeFavorite
 * on deselect and addFavorite on select.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.user.biz.item.SelectableItem;

class SelectClickListener implements View.OnClickListener {
    final SelectableListAdapter adapter;
    final SelectableItem item;
    final ImageButton button;

    SelectClickListener(SelectableListAdapter adapter, SelectableItem item, ImageButton button) {
        this.adapter = adapter;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The item's flag, not the button image, decides the direction, so the two stay in step
        // even when a row is rebound.
        if (item.isSelected()) {
            item.setSelected(false);
            button.setImageResource(R.drawable.bt_ongoing_normal);
            adapter.listener.removeFavorite(item.getId());

        } else {
            button.setImageResource(R.drawable.bt_ongoing);
            item.setSelected(true);

            adapter.listener.addFavorite(item.getId());
        }

    }
}
