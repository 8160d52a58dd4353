package com.alnedex.xiaozhi.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnedex.core.utils.SPUtils;
import com.alnedex.xiaozhi.R;

/**
 * First-use hint over the older main screen's menu button, shown once the menu is open; a tap
 * takes it away, and it is not shown again.
 */
class RightMaskRunnable implements Runnable {
	private static final String MASK_TAG = "main_tab_mask";

	private final MainTabActivity activity;
	private final View anchor;

	RightMaskRunnable(MainTabActivity activity, View anchor) {
		this.activity = activity;
		this.anchor = anchor;
	}

	@Override
	public void run() {
		// A null window token means the anchor is not attached, so no hint is shown and the key is
		// not written.
		if (anchor.getWindowToken() != null) {
			showMask(activity, R.drawable.mask_add, "key_show_add_mask");
		}
	}

	/** Lays the hint picture over the whole window and stores that it was shown. */
	static void showMask(Activity activity, int drawable, String shownKey) {
		// A finishing activity gets no hint, and its key is left unwritten.
		if (activity.isFinishing()) {
			return;
		}
		// Any earlier hint is removed first, so at most one tagged mask exists.
		hideMask(activity);
		final ImageView mask = new ImageView(activity);
		mask.setTag(MASK_TAG);
		mask.setScaleType(ImageView.ScaleType.FIT_XY);
		mask.setImageResource(drawable);
		// A tap detaches the hint. It is not shown again because the key was already written when
		// it appeared.
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) v.getParent()).removeView(v);
			}
		});
		((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Written as false once the hint is shown, so the key records that the hint is no longer
		// due.
		SPUtils.put(activity, shownKey, false);
	}

	static void hideMask(Activity activity) {
		View mask = activity.getWindow().getDecorView().findViewWithTag(MASK_TAG);
		if (mask != null) {
			((ViewGroup) mask.getParent()).removeView(mask);
		}
	}
}
