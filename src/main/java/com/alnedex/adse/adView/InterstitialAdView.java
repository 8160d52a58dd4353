package com.alnedex.adse.adView;

import android.content.Context;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.adse.widget.InterstitialAdWidget;

/**
 * Public interstitial ad view; its signature matches FlashAdView, with duration in place of
 * skiptime.
 */
public class InterstitialAdView extends InterstitialAdWidget {

    /**
     *插页的构造器
     * @param context 上下文参数
     * @param clientId 用户ID 
     * @param token 认证信息
     * @param pid 广告ID
     * @param appCode 应用编号
     * @param width 图片宽度
     * @param height 图片高度
     * @param adType 广告类型
     * @param duration 展示时长
     * @param callBack 处理返回
     */
	public InterstitialAdView(Context context, String clientId, String token,
			String pid, String appCode, int width, int height,int adType,int duration, 
			AdShowCallback callBack) {
		// duration is passed unchanged; any unit or range rules belong to InterstitialAdWidget.
		super(context, clientId, token, pid, appCode, width, height,adType, duration,callBack);
	}

}
