package com.alnedex.xiaozhi.xiaobao.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Passes its context on to Dialog.
 */
public class XbEditBottomDialog extends Dialog {
	
	protected XbEditBottomDialog(Context context) {
        super(context);
        
    }
	
}
