/*
 * A relative layout that holds a text view whose text color callers set through setCarTextColor.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class CameraKaTypeView extends RelativeLayout {

	private TextView carTextView;


	protected CameraKaTypeView(){
		super(null);
	}

	public void setCarTextColor(int color){
		carTextView.setTextColor(color);
	}

}
