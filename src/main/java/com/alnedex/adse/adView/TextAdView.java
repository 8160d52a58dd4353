/*
 * Public text ad view that adds nothing of its own: its constructor passes every argument, in the
 * same order, to TextAdWidget.
 */
package com.alnedex.adse.adView;

import android.content.Context;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.widget.TextAdWidget;

public class TextAdView extends TextAdWidget{

	public TextAdView(Context context, String clientId, String token, String pid,
			String appCode, int width, int height,AdShowCallback callBack) {
		super(context, clientId, token, pid, appCode, width, height, callBack);
	}

}
