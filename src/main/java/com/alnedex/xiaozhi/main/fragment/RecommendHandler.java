/*
 * Main-thread handler that shows or hides the recommend fragment's banner by message code. Code
 * 102 rebuilds the banner when tempBannerMap has entries, while 101 and any other code clear the
 * container and hide it.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecommendHandler extends Handler {

	final XzRecommendFragment fragment;

	RecommendHandler(XzRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 102: { // refresh and show the banner
				// A detached fragment has no activity, so the message is logged and dropped
				// without touching any view.
				if (fragment.getActivity() == null) {
					fragment.log5.i("The home activity is close !!!");
					return;
				}
				// An empty tempBannerMap hides the banner instead of building it.
				if (fragment.tempBannerMap.size() <= 0) {
					fragment.bannerContainer.removeAllViews();
					fragment.bannerContainer.setVisibility(View.GONE);
					return;
				}

				try {
					fragment.refreshBanner();
				} catch (IllegalStateException e) {
					fragment.log5.e("IllegalStateException e: " + e.toString());
					fragment.bannerContainer.removeAllViews();
					fragment.bannerContainer.setVisibility(View.GONE);
				}

				fragment.bannerContainer.setVisibility(View.VISIBLE);

			}
			break;
			case 101: // hide the banner
				fragment.bannerContainer.removeAllViews();
				fragment.bannerContainer.setVisibility(View.GONE);
				break;
			default:
				fragment.bannerContainer.removeAllViews();
				fragment.bannerContainer.setVisibility(View.GONE);
				break;
		}

	}
}
