package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;
import com.alnedex.xiaozhi.R;

/**
 * A page of the xiaobao list: merged by pull (1 newer, 0 older); a short older page ends
 * load-more. Either way the refresh state ends; with nothing listed the retry text shows.
 */
class DetailsLoadCallback extends DownloadCallback<XiaobaoDetailList> {

	final XzTabloidFragment fragment;
	final int pull;

	DetailsLoadCallback(XzTabloidFragment fragment, int pull) {
		this.fragment = fragment;
		this.pull = pull;
	}

	@Override
	public void onSuccess(XiaobaoDetailList list) {
		// A late answer after the page left is dropped without saving the refresh time.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		// A non-OK code is treated like an empty answer: nothing is merged, but the refresh still
		// ends.
		if (list != null && list.code == Result.OK) {
			XzTabloidFragment.applyLoadedList(fragment, list, pull);
			// Fewer than 5 items on an older page ends load-more and the footer says so. E.g. 3
			// items end it, 5 don't. A null list ends nothing.
			if (pull == 0 && list.detailList != null && list.detailList.size() < 5) {
				XzTabloidFragment.setNoMoreData(fragment, true);
				XzTabloidFragment.getListView(fragment).setPullLoading(false);
				XzTabloidFragment.getListView(fragment).setPullLoadText(
						fragment.getResources().getString(R.string.xlistview_footer_hint_all_no_click));
			}
		}
		// Runs for OK and rejected answers alike, so the refresh state never stays open.
		finish();
	}

	@Override
	public void onFailure(String info) {
		// Logged before the page check, so failures after the page left are still recorded.
		XzTabloidFragment.getLog(fragment).i("load xiaobao fail: " + info);
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		finish();
	}

	private void finish() {
		fragment.saveRefreshTime();
		if (XzTabloidFragment.getDetails(fragment).isEmpty()) {
			XzTabloidFragment.getLoadImage(fragment).setVisibility(View.GONE);
			XzTabloidFragment.getRefreshText(fragment).setVisibility(View.VISIBLE);
		}
	}
}
