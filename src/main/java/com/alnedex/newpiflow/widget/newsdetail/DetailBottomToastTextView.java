/*
 * A TextView that carries a clickable flag; turning the flag off also clears all padding.
 */
package com.alnedex.newpiflow.widget.newsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DetailBottomToastTextView extends TextView {
	private boolean isCanOnClick;

	public DetailBottomToastTextView(Context context) {
		super(context);
	}
	
	public DetailBottomToastTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DetailBottomToastTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public boolean isCanOnClick() {
		return isCanOnClick;
	}

	/**
	 * Padding is cleared only when the flag is set to false; setting it to true does not restore
	 * it.
	 */
	public void setCanOnClick(boolean isCanOnClick) {
		this.isCanOnClick = isCanOnClick;
		if (!isCanOnClick) {
			this.setPadding(0, 0, 0, 0);
		}
	}
	 
}
