/*
 * Handles a tap on the interest page's retry view. With a network it restarts loading when the
 * fragment holds no blocks, and without one it opens the system data roaming settings.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

class InterestNetworkClickListener implements View.OnClickListener {

	final InterestFragment fragment;

	InterestNetworkClickListener(InterestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
			// Taps while blocks are already shown do nothing, so a loaded list is not reloaded.
			if (fragment.blockList.size() == 0) {
				fragment.retryText.setVisibility(View.GONE);
				fragment.loadingImage.setVisibility(View.VISIBLE);
				fragment.playLoadingFade();
				fragment.loadingAnimation.start();
				fragment.canRefresh = true;
				fragment.onRefresh();
			}
		} else {
			try {
				Intent intent = new Intent(
						Settings.ACTION_DATA_ROAMING_SETTINGS);
				fragment.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
