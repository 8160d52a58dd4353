package com.alnedex.xiaozhi.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alnedex.xiaozhi.main.adapter.ImageStripAdapter;

/**
 * Horizontal strip of the views an ImageStripAdapter makes, in one row; a tap on an item reaches
 * the ItemClickCallback with the item's position.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout container;
    private ItemClickCallback itemClickCallback;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Found or made on first use, then kept for every later setAdapter.
     */
    private LinearLayout getContainer() {
        if (container == null) {
            // The layout may give the row; otherwise one is made.
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                container = (LinearLayout) getChildAt(0);
            } else {
                container = new LinearLayout(getContext());
                container.setOrientation(LinearLayout.HORIZONTAL);
                addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return container;
    }

    /**
     * Replaces the strip's items with the adapter's, scrolled back to the start.
     */
    public void setAdapter(ImageStripAdapter adapter) {
        LinearLayout row = getContainer();
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item view is made fresh, with a null convertView; nothing is recycled between
            // calls.
            View item = adapter.getView(i, null, row);
            // This replaces any click listener the adapter set on the item. The position is fixed
            // here, so a tap always reports this item's adapter index.
            item.setOnClickListener(new ItemClick(i));
            row.addView(item);
        }
        // A new set of items always starts scrolled to the left edge.
        scrollTo(0, 0);
    }

    public void setOnItemClickListener(ItemClickCallback callback) {
        itemClickCallback = callback;
    }

    private class ItemClick implements View.OnClickListener {
        private final int position;

        ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a callback is set. The callback may be set before or after
            // setAdapter.
            if (itemClickCallback != null) {
                itemClickCallback.onItemClick(v, position);
            }
        }
    }
}
