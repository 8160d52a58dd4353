/*
 * Dialog subclass that only passes its context and theme to Dialog.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.app.Dialog;
import android.content.Context;

public class PhotoMenuDialog extends Dialog{

    public PhotoMenuDialog(Context context, int theme) {
        super(context, theme);
    }
}
