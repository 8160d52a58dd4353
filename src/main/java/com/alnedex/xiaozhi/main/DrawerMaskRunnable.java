package com.alnedex.xiaozhi.main;

import com.alnedex.xiaozhi.R;

/**
 * First-use hint over the older main screen's user drawer, shown once the drawer is opening.
 */
class DrawerMaskRunnable implements Runnable {
	private final MainTabActivity activity;

	DrawerMaskRunnable(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Same overlay as the menu hint, tracked under its own shown key.
		RightMaskRunnable.showMask(activity, R.drawable.mask_user, "key_show_user_mask");
	}
}
