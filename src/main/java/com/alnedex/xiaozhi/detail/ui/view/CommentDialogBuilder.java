/*
 * Builds the bottom comment-input dialog and keeps its views in fields so the package's listeners
 * can reach them. createDialog inflates the layout, stores the input, counter and submit views,
 * and wires CommentCancelListener, CommentTextWatcher and CommentSubmitListener, each of which
 * reads those fields back through this builder. The keyboard helpers act on the stored input
 * field, so they only work after createDialog has run.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.core.utils.KeyBoardUtils;

public class CommentDialogBuilder {

	/**
	 * Package-visible, like the view fields below, because the listeners read it directly for
	 * resources and toasts.
	 */
	Context context = null;

	// 提交
	CommentSubmitCallback submitCallback = null;
	TextView submitButton = null;

	EditText commentEditText = null;

	private TextView cancelButton = null;

	TextView counterText = null;

	private final int maxLength = 140;

	/**
	 * 构造方法，初始化用
	 */
	public CommentDialogBuilder(Context context,CommentSubmitCallback callback) {
		this.context = context;
		this.submitCallback = callback;
	}

	public void openKeyboard() {
		KeyBoardUtils.openKeybord(commentEditText, context);
	}

	public void closeKeyboard() {
		KeyBoardUtils.closeKeybord(commentEditText, context);
	}

	/**
	 * 创建dialog
	 */
	public CommentDialog createDialog() {

		// 装载页面
		LayoutInflater inflater = LayoutInflater.from(context);
		final CommentDialog dialog = new CommentDialog(context, com.alnedex.xiaozhi.R.style.CommentDialogStyle);
		View dialogView = inflater.inflate(com.alnedex.xiaozhi.R.layout.comment_dialog, null);

		dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Outside taps do not close this dialog, so it ends through the cancel or submit buttons
		// or the back key.
		dialog.setCanceledOnTouchOutside(false);

		// Each createDialog call rebinds these fields to the newest dialog's views, so listeners
		// from an earlier dialog then read the latest ones.
		commentEditText = (EditText) dialogView.findViewById(com.alnedex.xiaozhi.R.id.dialog_comment_input_et);
		
		cancelButton = (TextView) dialogView.findViewById(com.alnedex.xiaozhi.R.id.cancel_button);
		submitButton = (TextView) dialogView.findViewById(com.alnedex.xiaozhi.R.id.submit_button);
		counterText = (TextView) dialogView.findViewById(com.alnedex.xiaozhi.R.id.text_counter);

		cancelButton.setOnClickListener(new CommentCancelListener(this, dialog));
		commentEditText.addTextChangedListener(new CommentTextWatcher(this));
		submitButton.setOnClickListener(new CommentSubmitListener(this, dialog));
		
		
		dialog.setContentView(dialogView);
		// 设置对话框属性
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 使对话框水平铺满
		return dialog;
	}

}
