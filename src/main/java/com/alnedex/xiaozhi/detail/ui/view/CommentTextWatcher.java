/*
 * Keeps the comment counter and submit-button colour in step with the typed text and cuts any
 * input over 140 characters back to 140.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.alnedex.core.utils.ToastUtils;

class CommentTextWatcher implements TextWatcher {

	final CommentDialogBuilder owner;
	CommentTextWatcher(CommentDialogBuilder buil){
		this.owner=buil;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 更新字符计数器
		int count1 = s.length();
		// Two or more characters switch to the second colour, matching the two-character minimum
		// that CommentSubmitListener enforces.
		if (count1 > 1) {
			owner.submitButton.setTextColor(owner.context.getResources().getColor(
					com.alnedex.xiaozhi.R.color.comment_submit_color_2));
		} else {
			owner.submitButton.setTextColor(owner.context.getResources().getColor(com.alnedex.xiaozhi.R.color.comment_submit_color_1));
		}
		if (count1 > 140) {
			ToastUtils.show(owner.context, owner.context.getResources().getString(com.alnedex.xiaozhi.R.string.news_comment_max_tip), Toast.LENGTH_SHORT);
			s = s.subSequence(0, 140);
			// setText re-enters this method with exactly 140 characters, so the else branch then
			// writes "140/140"; pasting up to 150 characters thus ends at 140, with the cursor
			// placed after the last kept character.
			owner.commentEditText.setText(s);
			owner.commentEditText.setSelection(s.length());
		} else {
			owner.counterText.setText(s.length() + "/140");

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
