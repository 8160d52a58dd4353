package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.Intent;
import android.net.Uri;

import com.alnedex.xiaozhi.kayika.ui.views.OnRightImageButtonClickListener;

/**
 * The header's menu ("open the original") opens the page in the browser.
 */
class HeaderRightClickListener implements OnRightImageButtonClickListener {

	final KayikaWebFragment fragment;

	HeaderRightClickListener(KayikaWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRightImageButtonClick() {
		// Opens the fragment's data url with any app that handles ACTION_VIEW; no chooser is
		// offered.
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KayikaWebFragment.getDataUrl(fragment))));
	}
}
