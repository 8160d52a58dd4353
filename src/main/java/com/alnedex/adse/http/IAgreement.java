/*
 * Contract for requesting ads of five styles. Each method returns nothing and delivers its typed
 * ad model through the given DownloadCallback.
 */
package com.alnedex.adse.http;

import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.model.adstyle.BannerAd;
import com.alnedex.adse.model.adstyle.FlashAd;
import com.alnedex.adse.model.adstyle.FlowAd;
import com.alnedex.adse.model.adstyle.InterstitialAd;
import com.alnedex.adse.model.adstyle.TextAd;

import java.util.List;

public interface IAgreement {
	/**
	 * Every request carries the same inputs: ads_id, lang, country, imei, and the requested width
	 * and height.
	 */
	public void getFlowAd(DownloadCallback<FlowAd> callback,String ads_id,String lang,String country,
			String imei,int width,int height);

	public void getTextAd(DownloadCallback<TextAd> callback,String ads_id,String lang,String country,
			String imei,int width,int height);

	public void getFlashAd(DownloadCallback<FlashAd> callback,String ads_id,String lang,String country,
			String imei,int width,int height);

	public void getInterstitialAd(DownloadCallback<InterstitialAd> callback,String ads_id,String lang,String country,
			String imei,int width,int height);

	/**
	 * Only the banner request takes the extra Integer list, placed before the size arguments.
	 */
	public void getBannerAd(DownloadCallback<BannerAd> callback,String ads_id,String lang,String country,
			String imei,List<Integer> plus,int width,int height);
}
