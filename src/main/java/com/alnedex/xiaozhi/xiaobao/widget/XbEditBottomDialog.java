package com.alnedex.xiaozhi.xiaobao.widget;

import android.app.Dialog;

/**
 * Passes a null context to Dialog.
 */
public class XbEditBottomDialog extends Dialog {
	
	protected XbEditBottomDialog() {
        super(null);
        
    }
	
}
