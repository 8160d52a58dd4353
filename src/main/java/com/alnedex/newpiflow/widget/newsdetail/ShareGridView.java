/*
 * A GridView whose three constructors all call an empty init and whose onDraw only calls
 * GridView's, so it draws and lays out exactly like a plain GridView.
 */
package com.alnedex.newpiflow.widget.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

public class ShareGridView extends GridView {
	
	public ShareGridView(Context context) {
		super(context);
		init();
	}
	
	public ShareGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ShareGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){

	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
