/*
 * Base adapter that owns the SelectableItem list, the FavoriteListener and a select-mode flag.
 * Subclasses inflate their own rows and call bindCheckButton, which shows the check button only in
 * select mode and wires it to a SelectClickListener. The count, item and id lookups guard against
 * a null list and out-of-range positions.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.user.biz.item.SelectableItem;
import com.alnedex.xiaozhi.user.biz.listener.FavoriteListener;

import java.util.ArrayList;

public class SelectableListAdapter extends BaseAdapter {
    protected CommonLog log = LogFactory.createLog();
    FavoriteListener listener = null;
    protected ArrayList<SelectableItem> items = null;
    /**
     * Controls only whether bindCheckButton shows or hides the check button.
     */
    private boolean selectMode = false;

    public SelectableListAdapter(ArrayList<SelectableItem> items, FavoriteListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Leaving select mode clears every item's selection without calling the listener. The list
     * must not be null here, because the loop iterates it.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;

        if (!selectMode) {
            for (SelectableItem item : items) {
                if (item.isSelected()) {
                    item.setSelected(false);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        Object itemObject = null;
        // Example: with 3 items, position 5 or −1 returns null.
        if (this.items != null && position >= 0 && position < this.items.size()) {
            itemObject = this.items.get(position);
        }

        return itemObject;
    }

    @Override
    public long getItemId(int position) {
        long itemId = 0;
        // The id is the position itself; an out-of-range position also yields 0, the same id as
        // position 0.
        if (this.items != null && position >= 0 && position < this.items.size()) {
            itemId = position;
        }

        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view unchanged; subclasses override this to build and bind rows.
        return convertView;
    }

    protected void bindCheckButton(ImageButton checkButton, SelectableItem item) {
        // 显示或隐藏checkbox
        if (selectMode) {
            checkButton.setVisibility(View.VISIBLE);

        } else {
            checkButton.setVisibility(View.GONE);
        }

        // The image is set from the item's flag each time, so a recycled button shows the current
        // item's state.
        if (item.isSelected()) {
            checkButton.setImageResource(R.drawable.bt_ongoing);

        } else {
            checkButton.setImageResource(R.drawable.bt_ongoing_normal);
        }

        // A new listener is attached on every bind so a recycled button acts on the item now in
        // its row.
        checkButton.setOnClickListener(new SelectClickListener(this, item, checkButton));
    }

}
