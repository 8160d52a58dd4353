package com.alnedex.adse.adView;

import android.content.Context;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.widget.InterstitialAdWidget;

/**
 * Public interstitial ad view; its signature matches FlashAdView.
 */
public class InterstitialAdView extends InterstitialAdWidget {

    /**
     *插页的构造器
     * @param context 上下文参数
     * @param clientId 用户ID 
     * @param token 认证信息
     * @param pid 广告ID
     * @param appCode 应用编号
     * @param defaultResourceId 默认图片
     * @param width 图片宽度
     * @param height 图片高度
     * @param callBack 处理返回
     */
	public InterstitialAdView(Context context, String clientId, String token,
			String pid, String appCode, int defaultResourceId, int width, int height,
			AdShowCallback callBack) {
		super(context, clientId, token, pid, appCode, defaultResourceId, width, height, callBack);
	}

}
