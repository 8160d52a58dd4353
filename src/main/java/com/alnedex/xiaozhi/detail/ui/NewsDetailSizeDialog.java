/*
 * Dialog whose constructor passes the context and the given theme resource id straight to Dialog.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.app.Dialog;
import android.content.Context;

public class NewsDetailSizeDialog extends Dialog {

    public NewsDetailSizeDialog(Context context, int sizeSelectDialog) {
        super(context, sizeSelectDialog);
    }

}
