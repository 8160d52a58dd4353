/*
 * Dialog that hands its context and theme straight on to Dialog.
 */
package com.alnedex.xiaozhi.xiaobao.widget;

import android.app.Dialog;
import android.content.Context;

public class XiaobaoMoreBottomDialog extends Dialog {

    public XiaobaoMoreBottomDialog(Context context, int theme) {
	super(context, theme);
    }
    
}
