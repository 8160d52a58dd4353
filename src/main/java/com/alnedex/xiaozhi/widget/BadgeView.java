package com.alnedex.xiaozhi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：挂在目标控件的一角显示数字（详情页底栏的评论数）
 * 目标控件被换成一个FrameLayout，里面放目标控件和角标
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMarginH;
	private int badgeMarginV;

	/**
	 * With a null target the badge is not attached anywhere, so the caller has to add it to a
	 * layout. It stays GONE until show().
	 */
	public BadgeView(Context context, View target) {
		super(context);
		int padding = dip(5);
		setPadding(padding, 0, padding, 0);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		float r = dip(8);
		// The eight values are the x and y radius of each of the four corners, all 8dp. The null
		// inset makes the shape filled.
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[] { r, r, r, r, r, r, r, r }, null, null));
		background.getPaint().setColor(Color.RED);
		setBackgroundDrawable(background);
		badgeMarginH = dip(5);
		badgeMarginV = badgeMarginH;
		setVisibility(View.GONE);
		if (target != null) {
			applyTo(target);
		}
	}

	/**
	 * Nothing happens when the target has no ViewGroup parent yet, and the badge then stays
	 * detached. The index and layout params are read before removal so the container takes the
	 * target's exact slot and size.
	 */
	private void applyTo(View target) {
		ViewParent parent = target.getParent();
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		FrameLayout container = new FrameLayout(getContext());
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		int index = group.indexOfChild(target);
		group.removeView(target);
		group.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The badge is added after the target, so it draws on top of it.
		container.addView(this);
		group.invalidate();
	}

	public void setBadgePosition(int position) {
		this.badgePosition = position;
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		this.badgeMarginH = horizontal;
		this.badgeMarginV = vertical;
	}

	/**
	 * 按位置和边距放好角标并显示
	 */
	public void show() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Any unknown position falls through to top-right. CENTER ignores the margins.
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
			break;
		}
		// The params are rebuilt on each call, so position and margin changes only take effect at
		// the next show().
		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}

	private int dip(float dp) {
		// The cast truncates. For example, 5dp at density 1.5 gives 7.5, which becomes 7px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
