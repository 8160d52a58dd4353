/*
 * Handles a tap in the font-size grid: the grid position itself is saved as the font size type,
 * the adapter is redrawn with the new selection, and the ShareCallback is told last.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.xiaozhi.application.SettingsPrefs;

class SizeItemClickListener implements AdapterView.OnItemClickListener{
	final SelectionDialog owner;
	SizeItemClickListener(SelectionDialog dialog){
		this.owner=dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedSize = position;
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
		SettingsPrefs.setFontSizeType(owner.context, position);
		owner.adapter.setSelectedSize(position);
		owner.adapter.notifyDataSetChanged();
		owner.listener.onShareSelected(position);
	}

}
