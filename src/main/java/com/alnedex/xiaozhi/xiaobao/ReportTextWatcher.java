package com.alnedex.xiaozhi.xiaobao;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

/**
 * 自定义举报理由: 有字才能提交, 超过最大字数的部分截掉
 */
class ReportTextWatcher implements TextWatcher {

	final XiaobaoReportActivity activity;

	ReportTextWatcher(XiaobaoReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int max = XiaobaoReportActivity.getMaxLength(activity);
		if (s.length() > max) {
			s.delete(max, s.length());
			ToastUtils.showShort(XiaobaoReportActivity.getContext(activity),
					XiaobaoReportActivity.getContext(activity).getString(R.string.xiaobao_report_max_tip, max));
		}
		XiaobaoReportActivity.applySubmitEnabled(activity, s.toString().trim().length() > 0);
	}
}
