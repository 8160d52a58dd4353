/*
 * A Dialog subclass that only forwards context and theme to Dialog.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.app.Dialog;
import android.content.Context;

public class NewsSharedDialog extends Dialog {

	public NewsSharedDialog(Context context, int theme) {
		super(context, theme);
	}

	

}
