/*
 * A dialog built with a theme chosen by the caller, adding no behaviour of its own.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.app.Dialog;
import android.content.Context;

public class KayikaNetRemindDialog extends Dialog {
    public KayikaNetRemindDialog(Context context, int theme) {
        super(context, theme);
    }
}
