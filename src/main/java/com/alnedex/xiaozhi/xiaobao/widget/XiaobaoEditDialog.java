/*
 * Dialog that only passes its context and theme style to Dialog.
 */
package com.alnedex.xiaozhi.xiaobao.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

@SuppressLint("ResourceAsColor")
public class XiaobaoEditDialog extends Dialog {

    public XiaobaoEditDialog(Context context, int theme) {
	super(context, theme);
    }
}
