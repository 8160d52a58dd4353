/*
 * Grid item handler for the more sheet: dismisses the builder's current dialog first, then reports
 * the tapped position to the callback, which must not be null.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;
import android.widget.AdapterView;

class MoreBottomItemClickListener implements AdapterView.OnItemClickListener {
	final MoreBottomDialogBuilder owner;
	final MoreBottomItemCallback itemCallback;

	MoreBottomItemClickListener(MoreBottomDialogBuilder build, MoreBottomItemCallback callback) {
		this.owner = build;
		this.itemCallback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
		this.itemCallback.onItemSelected(position);
	}

}
