/*
 * Grid item handler for the H5 more sheet: dismisses the builder's current dialog if set, then
 * passes the tapped position to the callback.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;
import android.widget.AdapterView;

class MoreH5ItemClickListener implements AdapterView.OnItemClickListener {
	final MoreH5DialogBuilder owner;
	final MoreH5ItemCallback itemCallback;

	MoreH5ItemClickListener(MoreH5DialogBuilder build, MoreH5ItemCallback callback) {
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
