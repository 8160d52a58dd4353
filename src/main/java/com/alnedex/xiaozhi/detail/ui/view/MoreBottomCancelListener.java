/*
 * Cancel handler for the more-options sheet; it reads the builder's dialog field at click time and
 * dismisses that dialog if set.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;

class MoreBottomCancelListener implements View.OnClickListener {
	final MoreBottomDialogBuilder owner;

	MoreBottomCancelListener(MoreBottomDialogBuilder build) {
		this.owner = build;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}

}
