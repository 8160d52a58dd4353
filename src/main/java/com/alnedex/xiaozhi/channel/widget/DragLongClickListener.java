/*
 * Starts a drag when a grid item is long-pressed, using the ACTION_DOWN event that
 * ChannelDragGridView captured when it installed this listener. It records the item's size, the
 * grid's row count and the grip offsets on the grid, snapshots the item into a bitmap for
 * showDragView, hides the real item, and stops parents from intercepting the rest of the gesture.
 */
package com.alnedex.xiaozhi.channel.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.channel.adapter.ChannelAdapter;

class DragLongClickListener implements AdapterView.OnItemLongClickListener {

    final ChannelDragGridView gridView;
    final MotionEvent touchEvent;

    DragLongClickListener(ChannelDragGridView gridView, MotionEvent event) {
        this.gridView = gridView;
        touchEvent = event;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean reValue = false;
        ChannelAdapter adapter = (ChannelAdapter) gridView.getAdapter();
        if (adapter != null) {
            adapter.prepareDrag();
        }
        int x = (int) touchEvent.getX();
        int y = (int) touchEvent.getY();

        gridView.originPosition = position;
        gridView.dragPosition = position;

        // position is an adapter position, so the first visible position is subtracted to get the
        // child index.
        ViewGroup item = (ViewGroup) gridView.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
        TextView textView = (TextView) item.findViewById(R.id.tv_channel_item);
        textView.setSelected(true);
        textView.setEnabled(false);
        gridView.itemHeight = item.getHeight();
        gridView.itemWidth = item.getWidth();

        gridView.itemCount = gridView.getCount();

        // Ceiling division: 10 items in 4 columns give 2 full rows with 2 left over, so rowCount
        // becomes 3.
        gridView.rowCount = gridView.itemCount / gridView.numColumns;
        gridView.lastRowCount = (gridView.itemCount) % gridView.numColumns;

        if (gridView.lastRowCount != 0) {
            gridView.rowCount++;

        }

        if (gridView.dragPosition != AdapterView.INVALID_POSITION) {

            gridView.dragOffsetX = gridView.touchX - item.getLeft();
            gridView.dragOffsetY = gridView.touchY - item.getTop();

            gridView.offsetX = (int) (touchEvent.getRawX() - x);
            gridView.offsetY = (int) (touchEvent.getRawY() - y);

            gridView.dragItemView = item;

            // Dropping the old cache first makes the snapshot show the item's current selected and
            // disabled look.
            item.destroyDrawingCache();
            item.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());

            gridView.showDragView(bm, (int) touchEvent.getRawX(),
                    (int) touchEvent.getRawY());
            gridView.exitEditMode();

            item.setVisibility(View.INVISIBLE);
            // Returning true marks the long-press as consumed, so no item click follows it.
            reValue = true;
            gridView.animating = false;

            // Stops parents such as a scroll container from taking the move events; ACTION_UP in
            // the grid allows interception again.
            gridView.requestDisallowInterceptTouchEvent(true);

        }

        return reValue;
    }
}
