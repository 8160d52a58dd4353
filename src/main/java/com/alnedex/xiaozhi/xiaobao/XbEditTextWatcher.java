package com.alnedex.xiaozhi.xiaobao;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;

/**
 * 输入小报内容时: 记下字数(去掉首尾空白)并显示"字数/上限"; 有话题且字数在范围内时发送变绿
 */
class XbEditTextWatcher implements TextWatcher {

	final XbEditActivity activity;

	XbEditTextWatcher(XbEditActivity activity) {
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
		// Leading and trailing spaces don't count: "  abc " counts as 3.
		activity.textLength = s.toString().trim().length();
		activity.countText.setText(activity.textLength + "/" + activity.maxLength);
		// Send turns green only with a topic set and a length in minLength..maxLength, both ends
		// included.
		boolean ready = StringUtils.isNotEmpty(activity.xiaobaoDetail.topic) && activity.textLength >= activity.minLength
				&& activity.textLength <= activity.maxLength;
		activity.sendText.setTextColor(activity.context.getResources().getColor(
				ready ? R.color.base_green : R.color.base_content_3));
	}
}
