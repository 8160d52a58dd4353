/*
 * Submit-button handler: cleans the typed comment and either shows a toast for unusable input or
 * closes the dialog and hands the text to the builder's callback.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;

class CommentSubmitListener implements View.OnClickListener{
	final CommentDialogBuilder owner;
	final CommentDialog dialog;
	CommentSubmitListener(CommentDialogBuilder builder,CommentDialog dia){
		this.owner=builder;
		this.dialog=dia;
	}

	@Override
	public void onClick(View v) {
		String content = owner.commentEditText.getText().toString().trim();
		content = StringUtils.getUpDataRules(content);
		// Text that is empty after trimming and StringUtils.getUpDataRules gives the first tip; a
		// single character, such as "a", gives the second.
		if (StringUtils.isEmpty(content)) {
			ToastUtils.showShort(owner.context, owner.context.getString(com.alnedex.xiaozhi.R.string.feedback_tip));
		} else if (content.length() < 2) {
			ToastUtils.showShort(owner.context, owner.context.getString(com.alnedex.xiaozhi.R.string.push_topic_tip));
		} else {
			owner.closeKeyboard();
			if (dialog != null) {
				dialog.dismiss();
			}
			owner.submitCallback.onCommentSubmit(content);
			// Clearing after the callback re-runs CommentTextWatcher, which resets the counter to
			// "0/140" and the button colour.
			owner.commentEditText.setText("");
		}
		
	}

}
