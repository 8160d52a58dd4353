package com.alnedex.xiaozhi.detail.ui;

import android.content.Context;

import com.alnedex.xiaozhi.detail.ui.view.ShareItemAdapter;

/**
 * Share channels under an older detail page, in the order ShareHelper numbers them.
 */
class ShareAdapter extends ShareItemAdapter {

	ShareAdapter(Context context) {
		super(context);
		// The type 2 is passed to the base adapter unchanged.
		setType(2);
	}
}
