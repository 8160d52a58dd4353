/*
 * Dialog subclass that only passes the context and theme id to Dialog.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.app.Dialog;
import android.content.Context;

public class KayikaWelcomeComeraDialog extends Dialog {

    public KayikaWelcomeComeraDialog(Context context, int theme) {
        super(context, theme);
    }
}
