package com.alnedex.xiaozhi.detail.ui;

/**
 * The back button of the older H5 page: back in its page history, or closing it, as the back
 * key does.
 */
class H5HeaderLeftClickListener extends HeaderLeftClickListener {

	H5HeaderLeftClickListener(NewsDetailH5 activity) {
		// Behaviour is entirely the base listener's simulated back key press.
		super(activity);
	}
}
