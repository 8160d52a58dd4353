package com.alnedex.xiaozhi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 高度（竖直方向）或宽度（水平方向）随把手和内容包裹的SlidingDrawer（图片浏览页的说明抽屉）
 */
public class WrapSlidingDrawer extends SlidingDrawer {

	private final boolean vertical;

	public WrapSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		vertical = isVertical(attrs);
	}

	public WrapSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vertical = isVertical(attrs);
	}

	/**
	 * Only a value written on the tag is read. A missing attribute or null attrs counts as
	 * vertical.
	 */
	private static boolean isVertical(AttributeSet attrs) {
		// android:orientation, SlidingDrawer's default is vertical
		return attrs == null
				|| attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1) == 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		View handle = getHandle();
		View content = getContent();
		// The handle is measured first because the content gets only what remains along the
		// sliding axis.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (vertical) {
			// For example, an available height of 600 with a 50px handle lets content take at most
			// 550. The drawer then wraps to 50 plus the content's height, as wide as the wider of
			// the two.
			int height = heightSize - handle.getMeasuredHeight();
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			heightSize = handle.getMeasuredHeight() + content.getMeasuredHeight();
			widthSize = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
		} else {
			int width = widthSize - handle.getMeasuredWidth();
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
			widthSize = handle.getMeasuredWidth() + content.getMeasuredWidth();
			heightSize = Math.max(handle.getMeasuredHeight(), content.getMeasuredHeight());
		}
		setMeasuredDimension(widthSize, heightSize);
	}
}
