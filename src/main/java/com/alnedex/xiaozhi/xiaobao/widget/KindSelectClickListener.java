package com.alnedex.xiaozhi.xiaobao.widget;

import android.view.View;

/**
 * A tap switches the kind between 1 and 2, highlights the matching line and tells the listener.
 */
class KindSelectClickListener implements View.OnClickListener {

	final XiaobaoKindSelectView selectView;
	final OnKindSelectListener listener;

	KindSelectClickListener(XiaobaoKindSelectView selectView, OnKindSelectListener listener) {
		this.selectView = selectView;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Any kind other than 1, including the starting value, switches to 1.
		int kind = XiaobaoKindSelectView.selectedKindOf(selectView) == 1 ? 2 : 1;
		XiaobaoKindSelectView.setSelectedKind(selectView, kind);
		if (kind == 1) {
			selectView.setselected(XiaobaoKindSelectView.titleViewOf(selectView));
			selectView.setUnselected(XiaobaoKindSelectView.subtitleViewOf(selectView));
		} else {
			selectView.setUnselected(XiaobaoKindSelectView.titleViewOf(selectView));
			selectView.setselected(XiaobaoKindSelectView.subtitleViewOf(selectView));
		}
		// The listener is optional. The highlight changes even when no one is told.
		if (listener != null) {
			listener.onKindSelect(kind);
		}
	}
}
