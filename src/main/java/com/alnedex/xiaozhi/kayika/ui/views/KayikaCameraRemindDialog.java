/*
 * A dialog built with a theme chosen by the caller, adding no behaviour of its own.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.app.Dialog;
import android.content.Context;

public class KayikaCameraRemindDialog extends Dialog {
    public KayikaCameraRemindDialog(Context context, int theme) {
        super(context, theme);
    }
}
