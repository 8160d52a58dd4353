package com.alnedex.libemojicon;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 输入内容变化时更新剩余字数：写回layout.MAX_NUM并显示在tip_tv；超出上限的部分删掉
 */
class ContentTextWatcher implements TextWatcher {

	/**
	 * 最多可输入的字数，与提示文字的初始值相同
	 */
	private static final int MAX_LENGTH = 500;

	final FaceTopicRelativeLayout layout;

	ContentTextWatcher(FaceTopicRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Past 500 characters (say, a 520-character paste) the tail beyond 500 is cut off.
		if (s.length() > MAX_LENGTH) {
			Toast.makeText(layout.context, layout.context.getString(StringIds.publish_maxlenth_alter), Toast.LENGTH_SHORT).show();
			// 删除后会再次回调本方法，提示在那时更新
			s.delete(MAX_LENGTH, s.length());
			return;
		}
		// MAX_NUM holds what is left: 480 characters typed leaves 20.
		layout.MAX_NUM = MAX_LENGTH - s.length();
		layout.tip_tv.setText(Html.fromHtml(layout.context.getString(StringIds.publish_input_size, layout.MAX_NUM)));
	}
}
