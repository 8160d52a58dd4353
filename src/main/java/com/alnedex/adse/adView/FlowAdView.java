package com.alnedex.adse.adView;

import android.content.Context;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.widget.FlowAdWidget;

/**
 * Public feed ad view; unlike banner, flash and interstitial, it takes no ad type.
 */
public class FlowAdView extends FlowAdWidget {

	/**
	 * 信息流的构造器
	 * @param context
	 * @param clientId
	 * @param token
	 * @param pid
	 * @param appCode
	 * @param width
	 * @param height
	 * @param callBack
	 */
	public FlowAdView(Context context, String clientId, String token,
			String pid, String appCode, int width, int height,
			AdShowCallback callBack) {
		// Forwards all arguments unchanged to FlowAdWidget.
		super(context, clientId, token, pid, appCode, width, height, callBack);
	}
}
