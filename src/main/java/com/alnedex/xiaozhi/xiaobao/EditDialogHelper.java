package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.xiaobao.widget.XiaobaoEditDialog;

/**
 * 小报的文字输入框(弹幕、话题、图片说明): 标题、输入框、字数和确定/取消。确定时长度在 [min, max] 内才交给
 * InputCallback; 对话框关闭时 DialogCallback 得到当时输入的文字。
 */
class EditDialogHelper {

	/** 对话框关闭, text 为当时输入框里的文字 */
	interface DialogCallback {
		void onDismiss(String text);
	}

	/** 确定了输入 */
	interface InputCallback {
		void onInput(String text);
	}

	private final Context context;
	private final DialogCallback dialogCallback;
	private final InputCallback inputCallback;
	private final int minLength;
	private final int maxLength;
	private final String value;
	private XiaobaoEditDialog dialog;
	private EditText editText;
	private TextView countView;

	EditDialogHelper(Context context, DialogCallback dialogCallback, InputCallback inputCallback, int minLength,
			int maxLength, String hint, boolean singleLine) {
		this(context, dialogCallback, inputCallback, minLength, maxLength, "", "", hint, singleLine);
	}

	EditDialogHelper(Context context, DialogCallback dialogCallback, InputCallback inputCallback, int maxLength,
			String title, String value, String hint) {
		this(context, dialogCallback, inputCallback, 0, maxLength, title, value, hint, false);
	}

	EditDialogHelper(Context context, DialogCallback dialogCallback, InputCallback inputCallback, int minLength,
			int maxLength, String title, String value, String hint, boolean singleLine) {
		this.context = context;
		this.dialogCallback = dialogCallback;
		this.inputCallback = inputCallback;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.value = value == null ? "" : value;
		dialog = new XiaobaoEditDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		View view = LayoutInflater.from(context).inflate(R.layout.xiaobao_edit_dialog, null);
		dialog.setContentView(view);
		TextView titleView = (TextView) view.findViewById(R.id.xiaobao_edit_dialog_title);
		titleView.setText(title);
		titleView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		editText = (EditText) view.findViewById(R.id.xiaobao_edit_dialog_input);
		editText.setHint(hint);
		editText.setSingleLine(singleLine);
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		countView = (TextView) view.findViewById(R.id.xiaobao_edit_dialog_count);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				countView.setText(s.length() + "/" + EditDialogHelper.this.maxLength);
			}
		});
		view.findViewById(R.id.xiaobao_edit_dialog_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.xiaobao_edit_dialog_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface d) {
				if (EditDialogHelper.this.dialogCallback != null) {
					EditDialogHelper.this.dialogCallback.onDismiss(editText.getText().toString());
				}
			}
		});
	}

	private void confirm() {
		String text = editText.getText().toString().trim();
		if (text.length() < minLength) {
			ToastUtils.showShort(context, context.getString(R.string.xiaobao_input_min_tip, minLength));
			return;
		}
		if (inputCallback != null) {
			inputCallback.onInput(text);
		}
		editText.setText("");
		dialog.dismiss();
	}

	XiaobaoEditDialog getDialog() {
		return dialog;
	}

	/** 显示前填入初值并弹出键盘 */
	void prepare() {
		if (StringUtils.isEmpty(editText.getText().toString())) {
			editText.setText(value);
		}
		editText.setSelection(editText.getText().length());
		editText.requestFocus();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	void release() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
