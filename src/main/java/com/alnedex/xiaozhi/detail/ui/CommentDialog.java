/*
 * Plain Dialog subclass that only passes its context and theme to Dialog.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.app.Dialog;
import android.content.Context;

public class CommentDialog extends Dialog{

	 
	public CommentDialog(Context context, int theme) {
		super(context, theme);
	}

}
