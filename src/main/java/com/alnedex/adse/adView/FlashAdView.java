package com.alnedex.adse.adView;

import android.content.Context;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.widget.FlashAdWidget;

/**
 * Public splash-screen ad view; it only forwards to FlashAdWidget, which owns the actual
 * behaviour.
 */
public class FlashAdView extends FlashAdWidget{
    /**
	 * 闪屏广告的构造器
	 * @param context
	 * @param clientId
	 * @param token
	 * @param pid
	 * @param appCode
	 * @param defaultResourceId
	 * @param width
	 * @param height
	 * @param callBack
	 */
	public FlashAdView(Context context, String clientId, String token,
			String pid, String appCode, int defaultResourceId, int width, int height,
			AdShowCallback callBack) {
		super(context, clientId, token, pid, appCode, defaultResourceId, width, height, callBack);
	}

}
