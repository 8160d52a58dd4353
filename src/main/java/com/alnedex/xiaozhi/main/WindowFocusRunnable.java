package com.alnedex.xiaozhi.main;

import com.alnedex.xiaozhi.R;

/**
 * On the app's first opening, the older main screen's menu hint is laid over it (once at a time;
 * until the menu button is used, gaining the focus again shows it again).
 */
class WindowFocusRunnable implements Runnable {
	private final MainTabActivity activity;

	WindowFocusRunnable(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Looked up by its tag, so a second focus gain stacks no copy while one shows. A finishing
		// screen gets none.
		if (!activity.isFinishing() && activity.getWindow().getDecorView().findViewWithTag("main_tab_mask") == null) {
			RightMaskRunnable.showMask(activity, R.drawable.mask_add, "key_show_add_mask");
		}
	}
}
