package com.alnedex.newpiflow.widget.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.se.CommentManager;
import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.xiaozhi.R;

/**
 * The comment box of a news item (the Builder makes it): the text is sent through
 * CommentManager; once it is posted, "CHANGE_UI_AGTER_COMM" is posted with the comment (commid,
 * content, name, headurl) for the comment lists to show it.
 */
public class CommentDialog extends Dialog {

	public CommentDialog(Context context) {
		super(context);
	}

	public static class Builder {

		/** The screen that opened the box hears of the comment and of its request. */
		public interface InterfaceUpdteCommentContent {
			void interfaceUpdteCommentContentMethod(String commentContent);

			/** A comment request started. */
			void reguestLoadingTask();
		}

		private final Context context;
		private final String newsId;
		private final CommentManager commentManager;
		private InterfaceUpdteCommentContent listener;
		private EditText editText;
		private CommentDialog dialog;
		/** Set while a comment request is out; a cancelled one is not shown when it answers. */
		private boolean loading;

		public Builder(Context context, String newsId, CommentManager commentManager) {
			this.context = context;
			this.newsId = newsId;
			this.commentManager = commentManager;
		}

		public void setInterfaceUpdteCommentContent(InterfaceUpdteCommentContent listener) {
			this.listener = listener;
		}

		public CommentDialog create() {
			dialog = new CommentDialog(context);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			int padding = DensityUtils.dp2px(context, 8);
			layout.setPadding(padding, padding, padding, padding);
			editText = new EditText(context);
			editText.setHint(R.string.comm_write_hint);
			layout.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			Button send = new Button(context);
			send.setText(R.string.comm_send);
			layout.addView(send);
			send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The text is sent trimmed, and blank text counts as empty.
					send(editText.getText().toString().trim());
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}

		private void send(final String content) {
			if (TextUtils.isEmpty(content)) {
				ToastTools.showToast(context, R.string.comm_no_input);
				return;
			}
			// A second tap while a request is out is ignored.
			if (loading) {
				return;
			}
			loading = true;
			if (listener != null) {
				listener.reguestLoadingTask();
			}
			// newsId must be a decimal number, since Long.parseLong throws NumberFormatException
			// otherwise.
			commentManager.updateComment(Long.parseLong(newsId), 1, content, new DownloadCallback<ReturnComment>() {
				@Override
				public void onSuccess(ReturnComment result) {
					// The answer is dropped if cancelLoadingTask ran while the request was out.
					if (!loading) {
						return;
					}
					loading = false;
					// Only code 200 counts as posted.
					if (result == null || result.getCode() != 200) {
						ToastTools.showToast(context, R.string.comment_send_failed);
						return;
					}
					Bundle bundle = new Bundle();
					// These are the keys the comment lists read from the notification.
					bundle.putString("commid", result.getCommId());
					bundle.putString("content", content);
					bundle.putString("name", result.getNickName());
					bundle.putString("headurl", result.getHeadurl());
					NContext.getInstance().getNotificationCenter().postNotification("CHANGE_UI_AGTER_COMM", bundle);
					if (listener != null) {
						listener.interfaceUpdteCommentContentMethod(content);
					}
					ToastTools.showToast(context, R.string.comment_send_ok);
					editText.setText("");
					// The keyboard is hidden before dismiss, while editText still has a window
					// token.
					hideBoard();
					dialog.dismiss();
				}

				@Override
				public void onFailure(String strMsg) {
					// A failure is always shown, even after cancelLoadingTask.
					loading = false;
					ToastTools.showToast(context, R.string.comment_send_failed);
				}
			});
		}

		/** The keyboard comes up with the box. */
		public void showKeyBoard() {
			// create() must run first, because dialog and editText are made there.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			editText.requestFocus();
		}

		public void hideBoard() {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}

		/** The comment out is no longer waited for. */
		public void cancelLoadingTask() {
			loading = false;
		}
	}
}
