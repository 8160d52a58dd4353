/*
 * A Dialog subclass that only passes context and theme to Dialog and adds no behaviour.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 更多的弹出对话框
 */
public class MoreBottomDialog extends Dialog {

	public MoreBottomDialog(Context context, int theme) {
		super(context, theme);
	}

	


	

}
