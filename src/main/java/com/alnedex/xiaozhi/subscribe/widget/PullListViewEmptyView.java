/*
 * Holds an inflated empty-state layout as a list header whose height the owner controls. The
 * inflated content sits inside this linear layout at zero height and is centered;
 * setVisiableHeight changes only that content's height, clamped at 0.
 */
package com.alnedex.xiaozhi.subscribe.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PullListViewEmptyView extends LinearLayout {
    public Context context;
    public LinearLayout contentView;

    public PullListViewEmptyView(Context context, int layoutId) {
        super(context);

        initView(context, layoutId);
    }

    private void initView(Context context, int layoutId) {
        this.context = context;

        // The cast requires the layout root to be a LinearLayout; otherwise the constructor
        // throws.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(layoutId, this, false);

        LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        addView(contentView, ll);
        setGravity(Gravity.CENTER);
    }

    public void setVisiableHeight(int height) {
        height = height < 0 ? 0 : height;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // This is the height from the last layout pass, so it lags behind setVisiableHeight until
        // the next layout.
        return contentView.getHeight();
    }
}
