package com.alnedex.xiaozhi.kayika.ui.activitys;

import com.alnedex.xiaozhi.kayika.ui.views.OnLeftImageButtonClickListener;

/**
 * The header's back arrow goes back in the page, then leaves; its "close" text leaves at once.
 */
class HeaderLeftClickListener implements OnLeftImageButtonClickListener {

	final KayikaWebFragment fragment;

	HeaderLeftClickListener(KayikaWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLeftImageButtonClick(int which) {
		// which 0 is the back arrow: it steps back while the page has history. Otherwise, and for
		// close, the screen finishes.
		if (which == 0 && fragment.goBackInWeb()) {
			return;
		}
		fragment.getActivity().finish();
	}
}
