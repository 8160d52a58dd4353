/*
 * Animates a view's layout height between two values, using the duration of a
 * TopicDetailContentLayout. On each frame it caps that layout's mTv just short of the new height
 * and fades it toward full opacity.
 */
package com.alnedex.taopikesdk.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ContentHeightAnimation extends Animation {
	final TopicDetailContentLayout layout;
	private final View animatedView;
	private final int startHeight;
	private final int endHeight;

	public ContentHeightAnimation(TopicDetailContentLayout layout, View view, int start, int end) {
		this.layout = layout;
		animatedView = view;
		startHeight = start;
		endHeight = end;
		setDuration(layout.mAnimationDuration);
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// This is a linear blend. With start 100, end 300 and interpolatedTime 0.5 the height is
		// 200, and mTv's max height becomes 200 minus mMarginBetweenTxtAndBottom.
		int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
		layout.mTv.setMaxHeight(newHeight - layout.mMarginBetweenTxtAndBottom);
		// Alpha moves from mAnimAlphaStart up to 1, and the step is skipped when the start is
		// already 1. For example, a start of 0.2 at time 0.5 gives 0.6.
		if (Float.compare(layout.mAnimAlphaStart, 1.0F) != 0) {
			TopicDetailContentLayout.applyAlphaAnimation(layout.mTv, layout.mAnimAlphaStart + (1.0F - layout.mAnimAlphaStart) * interpolatedTime);
		}

		animatedView.getLayoutParams().height = newHeight;
		// requestLayout makes the new params height take effect on the next layout pass.
		animatedView.requestLayout();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
