/*
 * A process-wide singleton that forwards requests for five ad formats, and reports of ad actions,
 * to one AgreeMentImplOkHttp delegate obtained in the constructor. Callers first get the object
 * through getInstance and then call a get*Ad method with a DownloadCallback typed to that ad
 * format, plus country, language, device id, tag and paging values. These methods return nothing,
 * so any result must come back through the callback.
 */
package com.alnedex.adse;

import android.content.Context;

import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.http.AgreeMentImplOkHttp;
import com.alnedex.adse.model.adstyle.BannerAd;
import com.alnedex.adse.model.adstyle.FlashAd;
import com.alnedex.adse.model.adstyle.FlowAd;
import com.alnedex.adse.model.adstyle.InterstitialAd;
import com.alnedex.adse.model.adstyle.TextAd;
import com.alnedex.core.tools.LogTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Entry point for requesting ads and reporting ad actions.
 */
public class AdManager {
	
	/**
	 * Kinds of ad event that updateAdAction passes to the delegate.
	 */
	public static enum ACTION{
		ACTION_SHOW,ACTION_CLICK, ACTION_OPEN_APP,
		ACTION_DOWNLOAD_APP, ACTION_INSTALL_APP,ACTION_ACTIVE_APP
	}
	
	private AgreeMentImplOkHttp agreeMentImplOkHttp;
	
	private static AdManager instance;
	/**
	 * Get an AdManager instance.
	 * @param context
	 * @return
	 */
	public static synchronized AdManager getInstance(Context context){
		// Created lazily under the class lock, and only once per process; getApplicationContext
		// keeps the long-lived instance from holding on to whatever shorter-lived context the
		// first caller passed.
		if(instance == null){
			instance = new AdManager(context.getApplicationContext());
		}
		return instance;
		
	}
	
	private AdManager(Context context){
		agreeMentImplOkHttp = AgreeMentImplOkHttp.getInstance(context);
	}
	
	/**
	 * Every argument, including the paging values, goes to the delegate unchanged.
	 */
	public void getFlowAd(DownloadCallback<FlowAd> downloadCallback,
			String country_code, String language, String udid, String tag,
			int pageIndex, int pageSize){
		agreeMentImplOkHttp.getFlowAd(downloadCallback, country_code, language, udid, tag, pageIndex, pageSize);
	}
	
	/**
	 * Banner is the only format whose request also takes a list of integer types.
	 */
	public void getBannerAd(DownloadCallback<BannerAd> downloadCallback,
			String country_code, String language, String udid, String tag,
			List<Integer> type, int pageIndex, int pageSize){
		agreeMentImplOkHttp.getBannerAd(downloadCallback, country_code, language, udid, tag, type, pageIndex, pageSize);
	}
	
	public void getFlashAd(DownloadCallback<FlashAd> downloadCallback,
			String country_code,String language,String udid, String tag,
			int pageIndex, int pageSize){
		agreeMentImplOkHttp.getFlashAd(downloadCallback, country_code, language, udid, tag, pageIndex, pageSize);
		
	}
	
	public void getInterstitialAd(DownloadCallback<InterstitialAd> downloadCallback,
			String country_code, String language, String udid, String tag,
			int pageIndex, int pageSize){
		agreeMentImplOkHttp.getInterstitialAd(downloadCallback, country_code, language, udid, tag, pageIndex, pageSize);
	}
	
	public void getTextAd(DownloadCallback<TextAd> downloadCallback,
			String country_code, String language, String udid, String tag,
			int pageIndex, int pageSize){
		agreeMentImplOkHttp.getTextAd(downloadCallback, country_code, language, udid, tag, pageIndex, pageSize);
		// Logged after the request call returns, as a 17-digit stamp running from year down to
		// milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		LogTools.showLogR("ad reqest start, time = " + sdf.format(new Date()));
	}
	

	/**
	 * Update advertising status without ad id and package id.
	 * @param action  one of ACTION
	 * @param ad_spaceId ad space id
	 */	
	public void updateAdAction(ACTION action, String ad_spaceId){
		// The short form sends null for both the ad id and the package id.
		agreeMentImplOkHttp.updateAdAction(action, null, null, ad_spaceId);
	}
	
    /**
     * Update advertising status.
	 * @param action one of ACTION
     * @param adId ad id
     * @param packageId ad package name
     * @param ad_spaceId ad space id
     */
	public void updateAdAction(ACTION action, String adId, String packageId, String ad_spaceId){
		agreeMentImplOkHttp.updateAdAction(action, adId, packageId, ad_spaceId);
	}
	
	/**
	 * The static instance stays set, so getInstance after release hands back this same object with
	 * its released delegate.
	 */
	public void release(){
		LogTools.showLog("release", "commentmanager release");
		 if(agreeMentImplOkHttp != null){
			 agreeMentImplOkHttp.release();
		 }
	}

	
}
