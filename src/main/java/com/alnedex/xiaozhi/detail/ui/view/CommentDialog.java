/*
 * A Dialog subclass that only passes context and theme to Dialog and adds no behaviour.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 评论的弹出对话框
 */
public class CommentDialog extends Dialog {

	public CommentDialog(Context context, int theme) {
		super(context, theme);
	}


	

}
