package com.alnedex.xiaozhi.discover.ui;

import android.view.View;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;
import com.alnedex.xiaozhi.R;

/**
 * 小报页一次请求的结果: 按方向并入列表(forced 时替换), 更早的不足一页(5 条)时停止上拉; 之后结束刷新。
 * 失败且列表为空时显示重试。
 */
class DetailsResponseCallback extends DownloadCallback<XiaobaoDetailList> {

	final XiaoBaoFragment fragment;
	final int pull;
	final boolean forced;

	DetailsResponseCallback(XiaoBaoFragment fragment, int pull, boolean forced) {
		this.fragment = fragment;
		this.pull = pull;
		this.forced = forced;
	}

	@Override
	public void onSuccess(XiaobaoDetailList list) {
		// Cleared before the activity check, so a reply that arrives after leaving still frees the
		// next request.
		XiaoBaoFragment.setRequesting(fragment, false);
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		if (list != null && list.code == Result.OK) {
			XiaoBaoFragment.handleDetailListFor(fragment, list, pull, forced);
			// Only older-item loads (pull 0) stop paging. Fewer than 5 items, for example 3, means
			// no further page, and the footer becomes tap-to-load.
			if (pull == 0 && list.detailList != null && list.detailList.size() < 5) {
				XiaoBaoFragment.setNoMoreData(fragment, true);
				XiaoBaoFragment.getListView(fragment).setPullLoading(false);
				XiaoBaoFragment.getListView(fragment).setPullLoadText(
						fragment.getResources().getString(R.string.xz_click_load_more));
			}
		}
		// A non-OK code still ends the refresh.
		finish();
	}

	@Override
	public void onFailure(String info) {
		XiaoBaoFragment.setRequesting(fragment, false);
		XiaoBaoFragment.getLog(fragment).i("load xiaobao fail: " + info);
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		finish();
	}

	private void finish() {
		fragment.onRefreshDone();
		// Retry shows only when nothing is listed, so a failed refresh keeps the current items on
		// screen.
		if (XiaoBaoFragment.getItems(fragment).isEmpty()) {
			XiaoBaoFragment.getLoadingImage(fragment).setVisibility(View.GONE);
			XiaoBaoFragment.getEmptyText(fragment).setVisibility(View.VISIBLE);
		}
	}
}
