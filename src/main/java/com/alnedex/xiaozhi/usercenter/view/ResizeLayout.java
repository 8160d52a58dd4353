/*
 * A RelativeLayout that reports a shown or hidden soft keyboard to the listener set through
 * setOnSoftKeyboardListener, by comparing its last measured height with the height offered on each
 * measure pass.
 */
package com.alnedex.xiaozhi.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.SoftKeyboardListener;

public class ResizeLayout extends RelativeLayout{
	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(keyboardListener != null) {
			int mHeight = MeasureSpec.getSize(heightMeasureSpec);
			// A smaller available height than before means the soft keyboard took the space
			if (this.getMeasuredHeight() > mHeight) {
				keyboardListener.onKeyboardShown();
			} else {
				keyboardListener.onKeyboardHidden();
			}
		}
		
		// Runs after the check, so getMeasuredHeight above still returns the previous pass's
		// height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private SoftKeyboardListener keyboardListener;
	public final void setOnSoftKeyboardListener(SoftKeyboardListener keyboardListener){
		this.keyboardListener = keyboardListener;
	}
}
