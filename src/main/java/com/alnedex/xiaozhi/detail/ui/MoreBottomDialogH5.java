/*
 * Plain Dialog subclass; its one constructor hands the context and theme straight to Dialog and
 * adds nothing else.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * 这里是H5页的“更多”对话框
 */
public class MoreBottomDialogH5 extends Dialog {
	
	
	public MoreBottomDialogH5(Context context, int theme) {
		super(context, theme);
	}
}
