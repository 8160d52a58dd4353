/*
 * A LinearLayout toolbar that shows a count in a child TextView found by id. init must run once
 * the children exist, because it looks up and keeps that TextView. setCommNum then updates the
 * same view, and does nothing if init has not run.
 */
package com.alnedex.newpiflow.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class ToolbarContainer extends LinearLayout {

	private TextView favorTv;

	private int lineColor;


	public ToolbarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ToolbarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolbarContainer(Context context){
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	/**
	 * Stores the colour and calls invalidate so the view is redrawn.
	 */
	public void setLineColor(int color){
		lineColor = color;
		invalidate();
	}

	@SuppressWarnings("deprecation")
	public void changeTheme(int theme){

	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	public void init(Context context, Resources resources, int fromWhere, int commNum, int favoriteNum) {

		// This fails with a NullPointerException at the setText call if no child has this id.
		favorTv = (TextView) findViewById(R.id.detail_favor_tv);
		// Appending "" turns the count into decimal text, so 12 shows as "12".
		favorTv.setText(commNum+"");
	}

	public void setCommNum(int commentsNum) {
		// The null check makes calls made before init do nothing.
		if (null != favorTv)
			favorTv.setText(commentsNum + "");
	}

}
