/*
 * Plain Dialog subclass that only passes its context and theme on to Dialog.
 */
package com.alnedex.xiaozhi.photos.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * 菜单对话框
 */
public class PhotoMenuDialog extends Dialog {

	/**
	 * @param context
	 * @param theme
	 */
	public PhotoMenuDialog(Context context, int theme) {
		super(context, theme);
	}
}
