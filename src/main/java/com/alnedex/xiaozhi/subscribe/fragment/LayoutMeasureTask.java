/*
 * Copies measured sizes and margins of the details fragment's views into its int fields. It must
 * run after those views have been laid out, or the measured heights and widths read as zero.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.util.Log;
import android.view.ViewGroup;

import com.alnedex.core.utils.DeviceConfig;

class LayoutMeasureTask implements Runnable
{
    final RSSDetailsFragment fragment;
    LayoutMeasureTask(RSSDetailsFragment fragment){ this.fragment = fragment; }
    @Override
    public void run() {
        this.fragment.firstVisible = fragment.infoLayout.getMeasuredHeight();
        this.fragment.visibleCount = fragment.headerLayout.getMeasuredHeight();
        this.fragment.loadedCount = fragment.coverImage.getMeasuredHeight();
        // scrollState is the cover height capped at the header height less 10: a cover of 120 and
        // a header of 100 give 90.
        this.fragment.scrollState = Math.min(this.fragment.loadedCount,this.fragment.visibleCount - 10);
        ViewGroup.MarginLayoutParams initParams = (ViewGroup.MarginLayoutParams) fragment.titleView.getLayoutParams();
        this.fragment.lastVisible = initParams.leftMargin;
        // Half the width left over beside the title, which is the left margin that would centre
        // it: a device width of 1080 and a title of 400 give 340.
        this.fragment.pendingCount = (DeviceConfig.getDeviceWidth()-fragment.titleView.getMeasuredWidth())/2;
        initParams = (ViewGroup.MarginLayoutParams)fragment.infoLayout.getLayoutParams();
        this.fragment.totalCount = initParams.topMargin;
        // Reset to 0 on every measurement, so offsets are counted afresh from the new sizes.
        this.fragment.previousOffset = 0;
        Log.v("onSetBackgroundColor", "head_srcH:" + fragment.firstVisible + " head_dstH:" + fragment.visibleCount
                + " icon_srcH:" + fragment.loadedCount+" icon_dstH:"+fragment.scrollState + " name_srcMarginLeft:"+fragment.lastVisible
                + " name_dstMarginLeft:"+fragment.pendingCount);
    }
}
