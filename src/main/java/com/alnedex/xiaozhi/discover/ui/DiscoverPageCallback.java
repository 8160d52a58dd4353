package com.alnedex.xiaozhi.discover.ui;

import android.view.View;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.discover.model.Discover;

/**
 * 发现页的内容到了: 记下并交给 SelectionsHandler 显示; 失败时显示网络错误层(点它重试)
 */
class DiscoverPageCallback extends DownloadCallback<Discover> {

	final SelectionsFragment fragment;

	DiscoverPageCallback(SelectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Discover discover) {
		if (fragment.getActivity() == null) {
			return;
		}
		// A null body or a non-OK code is handled as a failure, which shows the error layer.
		if (discover == null || discover.code != Result.OK) {
			onFailure("code " + (discover == null ? "none" : String.valueOf(discover.code)));
			return;
		}
		SelectionsFragment.setDiscover(fragment, discover);
		// The handler reads the discover object stored just above, so it must be stored before the
		// message is sent.
		SelectionsFragment.getHandler(fragment).sendEmptyMessage(SelectionsHandler.MSG_SHOW);
	}

	@Override
	public void onFailure(String info) {
		// The failure is logged even after detach, but views are changed only while attached.
		fragment.log.i("discover page fail: " + info);
		if (fragment.getActivity() == null) {
			return;
		}
		SelectionsFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
		SelectionsFragment.getNetworkErrorLayout(fragment).setVisibility(View.VISIBLE);
	}
}
