/*
 * Cancel-button handler for the comment dialog: hides the soft keyboard through the builder's
 * input field, then dismisses the dialog if one was given.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;

class CommentCancelListener implements View.OnClickListener {
	final CommentDialogBuilder owner;
	final CommentDialog dialog;
	CommentCancelListener(CommentDialogBuilder builder,CommentDialog dia){
		this.owner=builder;
		this.dialog=dia;
	}

	@Override
	public void onClick(View v) {
		owner.closeKeyboard();
		if(dialog != null) {
			dialog.dismiss();
		}
	}

}
