/*
 * A horizontal scroll view that builds one child view per adapter item inside its single
 * LinearLayout child. An observer registered in setAdapter lets data changes reach
 * onAdapterChanged through the static notifier. That method scrolls to the start and refreshes the
 * album selection before it rebuilds the items. During a drag, the parent is stopped from taking
 * over the touch stream.
 */
package com.android.camera2.appui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CameraHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

    private Context context;

    private LinearLayout container;

    private BaseAdapter adapter;

    private CameraItemClickListener itemClickListener;

    private LayoutFreshListener layoutFreshListener;

    /**
     * Registered on each adapter passed to setAdapter.
     */
    private RefreshObserver observer = new RefreshObserver(this, null);

    public CameraHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * On data change: notify the listener, jump to the left edge, refresh selection, then rebuild
     * all items.
     */
    private void onAdapterChanged() {
        if (this.layoutFreshListener != null) {
            this.layoutFreshListener.onLayoutFresh();
        }
        fullScroll(View.FOCUS_LEFT);
        AlbumManager.getInstance(this.context).refreshSelection();
        // A HorizontalScrollView holds one child, and this cast requires it to be a LinearLayout.
        this.container = (LinearLayout) getChildAt(0);
        // An adapter must already be set, or this call has no adapter to read.
        populateItems(this.adapter.getCount());
    }

    public static void notifyAdapterChanged(CameraHorizontalScrollView cameraHorizontalScrollView) {
        cameraHorizontalScrollView.onAdapterChanged();
    }

    /**
     * Rebuilds every item from scratch, passing no view to reuse, and makes this view each item's
     * click listener; a count of 0 just clears the row.
     */
    public void populateItems(int count) {
        this.container = (LinearLayout) getChildAt(0);
        this.container.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = this.adapter.getView(i, null, this.container);
            view.setOnClickListener(this);
            this.container.addView(view);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(this.observer);
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // On move, the parent is told not to intercept so horizontal drags stay with this view.
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public void onClick(View view) {
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the container reference current after layout inflation.
        this.container = (LinearLayout) getChildAt(0);
    }

    public void setOnItemClickListener(CameraItemClickListener cameraItemClickListener) {
        this.itemClickListener = cameraItemClickListener;
    }

    public void setOnLayoutFreshListener(LayoutFreshListener layoutFreshListener) {
        this.layoutFreshListener = layoutFreshListener;
    }
}
