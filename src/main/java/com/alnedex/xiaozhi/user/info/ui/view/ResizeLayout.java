/*
 * A RelativeLayout that reports soft keyboard state to an optional SoftKeyboardListener on each
 * measure pass, by comparing the height it last measured with the height its parent now proposes.
 */
package com.alnedex.xiaozhi.user.info.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 用来监听软键盘的状态
 */

public class ResizeLayout extends RelativeLayout{

    /**
     * Stays null until setOnSoftKeyboardListener is called; while it is null, onMeasure only
     * measures.
     */
    private SoftKeyboardListener keyboardListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This runs before super.onMeasure, so getMeasuredHeight still holds the previous pass's
        // height. One callback fires on every pass, even when the height did not change.
        if (null != keyboardListener) {
            int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
            if(getMeasuredHeight() > proposedheight){
                keyboardListener.onKeyboardHidden();
            }else{
                keyboardListener.onKeyboardShown();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOnSoftKeyboardListener(SoftKeyboardListener listener) {
        this.keyboardListener = listener;
    }

}
