/*
 * Plain Dialog subclass whose one constructor passes the context and theme unchanged to Dialog.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * “更多”对话框
 */
public class MoreBottomDialog extends Dialog {

	public MoreBottomDialog(Context context, int theme) {
		super(context, theme);
	}

}
