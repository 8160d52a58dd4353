package com.alnedex.xiaozhi.xiaobao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框: 确定交给 listener, 取消只关闭
 */
class LoadingDialogHelper {

	static AlertDialog showConfirm(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
