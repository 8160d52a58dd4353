package com.alnedex.newpiflow.widget.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

import java.io.IOException;

/**
 * The flow screen's root (pi_flow_new): it holds the scroll view of the flow (PiScrollView, two
 * levels down), starts its loading when shown and keeps its last page when gone, shows the tip at
 * the top while the flow is pulled down and takes the flow's theme (0 white, 1 black).
 */
public class PiflowView extends FrameLayout {

	/** The theme the flow shows, for screens that have none given. */
	public static int currentTheme = PiScrollView.THEME_WHITE;

	private PiScrollView piScrollView;

	private TextView topTipsView;

	public PiflowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This is the first PiScrollView found depth-first. It is null when the layout has none,
		// and every later use checks for that.
		piScrollView = findScrollView(this);
		// topTipsView exists only from here on. showTopTipsView, removeTopTipsView and changeTheme
		// need it, so changeTheme is called below and not earlier.
		topTipsView = new TextView(getContext());
		topTipsView.setText(R.string.flow_top_tips);
		topTipsView.setGravity(Gravity.CENTER);
		topTipsView.setVisibility(View.GONE);
		// Added last so that FrameLayout draws it over the flow.
		addView(topTipsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		if (piScrollView != null) {
			changeTheme(piScrollView.getCurrentTheme());
		}
	}

	private static PiScrollView findScrollView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof PiScrollView) {
				return (PiScrollView) child;
			}
			if (child instanceof ViewGroup) {
				PiScrollView found = findScrollView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (piScrollView != null) {
			piScrollView.getDataFromLocal();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The page is saved before super. A failed save is only logged, so the detach still goes
		// on.
		if (piScrollView != null) {
			try {
				piScrollView.saveLastPage();
			} catch (IOException e) {
				LogTools.showLogB("save last page error: " + e);
			}
		}
		super.onDetachedFromWindow();
	}

	public void showTopTipsView() {
		topTipsView.setVisibility(View.VISIBLE);
	}

	public void removeTopTipsView() {
		topTipsView.setVisibility(View.GONE);
	}

	public void changeTheme(int theme) {
		// This field is static, so the last theme set by any instance wins.
		currentTheme = theme;
		boolean black = theme == PiScrollView.THEME_BLACK;
		setBackgroundColor(black ? Color.BLACK : 0xFFF2F2F2);
		topTipsView.setTextColor(black ? Color.LTGRAY : Color.DKGRAY);
	}
}
