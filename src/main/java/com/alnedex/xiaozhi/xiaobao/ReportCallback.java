package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.xiaozhi.R;

/**
 * 举报的结果: 成功提示后关闭举报页, 失败只提示
 */
class ReportCallback extends DownloadCallback<Integer> {

	final XiaobaoReportActivity activity;

	ReportCallback(XiaobaoReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Integer code) {
		if (code == null || code != Result.OK) {
			onFailure(activity.getString(R.string.xiaobao_action_failed));
			return;
		}
		ToastUtils.showShort(XiaobaoReportActivity.getContext(activity), R.string.xiaobao_reported);
		activity.finish();
	}

	@Override
	public void onFailure(String info) {
		ToastUtils.showShort(XiaobaoReportActivity.getContext(activity), info);
	}
}
