/*
 * Assembles JSON ad requests from device, app, network and optional GPS data, posts them
 * asynchronously, and turns each response into a typed ad object for the caller's callback. It
 * also sends event reports as asynchronous GET requests. Construction takes one snapshot of the
 * device, app and network data, registers a receiver for location broadcasts and then starts
 * location, so later requests can carry the most recent fix. The five ad getters all overwrite and
 * reuse the same request, app and adspace objects held in fields before serializing them. release
 * unregisters the receiver; the location module is not stopped by anything here.
 */
package com.alnedex.adse.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.alnedex.adse.AdManager.ACTION;
import com.alnedex.adse.callback.DownloadCallback;
import com.alnedex.adse.config.AppConfig;
import com.alnedex.adse.config.DeviceConfig;
import com.alnedex.adse.config.LocationBiz;
import com.alnedex.adse.config.NetWorkConfig;
import com.alnedex.adse.config.URLS;
import com.alnedex.adse.model.Location;
import com.alnedex.adse.model.adreq.AdReq;
import com.alnedex.adse.model.adreq.Adspace;
import com.alnedex.adse.model.adreq.App;
import com.alnedex.adse.model.adreq.Device;
import com.alnedex.adse.model.adreq.Gps;
import com.alnedex.adse.model.adreq.Network;
import com.alnedex.adse.model.adresp.AdResp;
import com.alnedex.adse.model.adstyle.BannerAd;
import com.alnedex.adse.model.adstyle.FlashAd;
import com.alnedex.adse.model.adstyle.FlowAd;
import com.alnedex.adse.model.adstyle.InterstitialAd;
import com.alnedex.adse.model.adstyle.TextAd;
import com.alnedex.core.utils.JsonUtil;
import com.alnedex.core.tools.LogTools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 协议实现类
 */
public class AgreeMentImplOkHttp implements IAgreement {
	/**
	 * Holds the application context when the object comes from getInstance, but the public
	 * constructor accepts any context and keeps it for the object's lifetime.
	 */
	Context mContext;
	/**
	 * One request object serves every getter. Each call overwrites its fields before serializing,
	 * and a field that a call does not set keeps the value from the previous call.
	 */
	private AdReq adReq = new AdReq();
	/**
	 * This placeholder and the two after it are replaced in the constructor by the objects the
	 * config classes return.
	 */
	private Device deviceData = new Device();
	private App appData = new App();
	private Network networkData = new Network();
	/**
	 * Reused by every getter, so type, size and interaction list always come from the most recent
	 * call.
	 */
	private Adspace adspace1 = new Adspace();
	private LocationBiz locationBiz;
	/**
	 * Written by the broadcast receiver and read by the getters. It is null until the first
	 * matching broadcast arrives.
	 */
	Location location;
	int first;
	/**
	 * Together with currentUrl, this is overwritten on every updateAdAction call.
	 */
	private HttpUtils.CallBack updataCallback;
	private String currentUrl;

	/**
	 * The receiver only accepts intents with this action, so location reaches requests only when a
	 * broadcast uses exactly this string.
	 */
	public static String LOCATION_SUCCESS = "ad_location_success";
	/**
	 * Makes unregistering happen at most once, because Android throws IllegalArgumentException
	 * when asked to unregister a receiver that is not registered.
	 */
	private Boolean BroadcastReceiverState = false;

	// 广播接收器接收定位模块发送广播消息
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits delivery to LOCATION_SUCCESS; the explicit check also
			// protects against direct calls.
			String action = intent.getAction();
			LogTools.showLog("dev.user", "onReceive action:" + action);

			if (LOCATION_SUCCESS.equals(action)) {
				// If the intent has no "location" extra, getParcelableExtra returns null and
				// clears any earlier fix.
				location = intent.getParcelableExtra("location");
			}
		}
	};

	private static AgreeMentImplOkHttp instance;

	/**
	 * Lazy singleton guarded by the class lock. The first caller's context decides the application
	 * context, and later calls ignore their argument.
	 */
	public static synchronized AgreeMentImplOkHttp getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context rather than the caller's context avoids holding an
			// Activity alive through this long-lived object.
			instance = new AgreeMentImplOkHttp(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The receiver is registered before startLocation, so a broadcast sent as soon as location
	 * starts already has a receiver to land in.
	 */
	public AgreeMentImplOkHttp(Context context) {
		mContext = context;
		DeviceConfig deviceConfig = DeviceConfig.newInstance(mContext);
		AppConfig appConfig = AppConfig.newInstance(mContext);
		NetWorkConfig networkConfig = NetWorkConfig.newInstance(mContext);
		deviceData = deviceConfig.getDevice();
		appData = appConfig.getAppData();
		networkData = networkConfig.getNetworkData();

		registBroadcastReceiver();

		// locationBiz is always null at this point in a new object, so a fresh LocationBiz is
		// always created here.
		if (locationBiz == null) {
			locationBiz = LocationBiz.newInstance();
		}
		locationBiz.startLocation(mContext);
	}

	private void registBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LOCATION_SUCCESS);
		mContext.registerReceiver(mReceiver, intentFilter);
		BroadcastReceiverState = true;
	}

	private void unRegistBroadcastReceiver() {
		if (BroadcastReceiverState) {
			BroadcastReceiverState = false;
			mContext.unregisterReceiver(mReceiver);
		}
	}

	/**
	 * Builds the request with adspace type 4, one impression and interaction type list [0], then
	 * posts it. The result comes back only through callback: onFailure on a transport error,
	 * onSuccess with FlowAd.parse of the response otherwise.
	 */
	@Override
	public void getFlowAd(final DownloadCallback<FlowAd> callback, String bid, String aid, String cid, String adspace_id, int width, int height) {
		String adContent = null;
		adReq.setBid(bid);
		adReq.setApi_version(URLS.getAPI_VERSION());



		// A throwaway WebView is the source of the default user agent. As a UI component it ties
		// this method to a thread Android allows to create views, normally the main thread.
		WebView webView = new WebView(mContext);
		webView.layout(0, 0, 0, 0);
		
		String ua = webView.getSettings().getUserAgentString();
		LogTools.showLogR("ua = " + ua);
		adReq.setUa(ua);
		webView.removeAllViews();
		// The view is destroyed straight after the user agent is read, so no WebView outlives the
		// call.
		webView.destroy();
		
		appData.setApp_id(aid);
		// A null cid leaves the channel id from the config snapshot or from an earlier call in
		// place.
		if (cid != null) {
			appData.setChannel_id(cid);
		}
		adReq.setApp(appData);
		adReq.setDevice(deviceData);
		adReq.setNetwork(networkData);

		// GPS is attached only when a fix has arrived. With no fix, adReq keeps whatever Gps an
		// earlier call set, since this branch does not clear it.
		if (location != null) {
			Gps gpsData = new Gps();
			gpsData.setType(2);
			gpsData.setLatitude(location.getLat());
			gpsData.setLongitude(location.getLon());
			gpsData.setTimestamp(location.getTimestamp());
			adReq.setGps(gpsData);
			LogTools.showLogR("gpsData = " + JsonUtil.toJson(gpsData));
			LogTools.showLogR("定位信息获取成功，本次请求已携带！");
		} else {
			LogTools.showLogR("定位信息未获取到，本次请求未携带！");
		}
		adReq.setIs_debug(URLS.isDebug()); // 调试模式
		adReq.setExt(null);

		// Of all the adspace values, only the type code differs between flow, flash, interstitial
		// and text requests; banner also takes its interaction list from the caller.
		adspace1.setAdspace_id(adspace_id);
		adspace1.setAdspace_type(4);
		adspace1.setAllowed_html(false);
		adspace1.setWidth(width);
		adspace1.setHeight(height);
		adspace1.setImpression_num(1);
		adspace1.setOpen_type(0);
		List<Integer> interaction_type = new ArrayList<Integer>();
		interaction_type.add(0);
		adspace1.setInteraction_type(interaction_type);
		List<Adspace> adspaces = new ArrayList<Adspace>();
		adspaces.add(adspace1);
		adReq.setAdspaces(adspaces);

		// A serialization exception is swallowed and leaves adContent null. In that case no
		// request is posted and callback is never invoked.
		try {
			adContent = JsonUtil.toJson(adReq);
		} catch (Exception e) {
		}
		if (adContent != null) {
			LogTools.showLogR("AgreeMentImplOkHttp, post param = " + adContent);
		} else {
			LogTools.showLogR("广告请求Gson组装数据出错");
		}


		HttpUtils.CallBack adCb =
		 new HttpUtils.CallBack() {
			@Override
			public void onError(Throwable e) {
				// The failure message prefixes the throwable's toString, for example its class
				// name and message.
				callback.onFailure("广告请求失败：" +e.toString());
				LogTools.showLogR("广告请求失败：" +e.toString());
			}

			@Override
			public void onComplete(byte[] result) {
				LogTools.showLogR("======getFlowAd(), response.toString()======" + result.toString());
				String adString = null;
				try {
					// UTF-8 is a charset Java must support, so the catch branch is not expected to
					// run. If it did, adString would stay null and no callback would fire.
					adString = new String(result, 0, result.length, "UTF-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					LogTools.showLogR("广告数据解析失败");
				}
				LogTools.showLogR("adString = " + adString);
				if (adString != null) {
					// Parsing goes in two steps: JSON to the generic AdResp, then FlowAd.parse
					// maps it to the flow ad model.
					AdResp adResp = JsonUtil.fromJson(adString,AdResp.class);
					FlowAd flowAd = FlowAd.parse(adResp);
					callback.onSuccess(flowAd);
				}
			}
			
		};
		// Exceptions thrown while starting the asynchronous post are only printed. The callback is
		// not told about them.
		if (adContent != null) {
			try {
				HttpUtils.doPostAsyn(URLS.getAD_HOST(), adContent, adCb);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Same flow as getFlowAd, but with adspace type 1 and the interaction types supplied by the
	 * caller rather than a fixed [0].
	 */
	@Override
	public void getBannerAd(final DownloadCallback<BannerAd> callback, String bid, String aid, String cid, String adspace_id, List<Integer> interaction_type, int width, int height) {
		String adContent = null;
		adReq.setBid(bid);
		adReq.setApi_version(URLS.getAPI_VERSION());



		WebView webView = new WebView(mContext);
		webView.layout(0, 0, 0, 0);
		
		String ua = webView.getSettings().getUserAgentString();
		LogTools.showLogR("ua = " + ua);
		adReq.setUa(ua);
		webView.removeAllViews();
		webView.destroy();
		
		appData.setApp_id(aid);
		if (cid != null) {
			appData.setChannel_id(cid);
		}
		adReq.setApp(appData);
		adReq.setDevice(deviceData);
		adReq.setNetwork(networkData);

		if (location != null) {
			Gps gpsData = new Gps();
			gpsData.setType(2);
			gpsData.setLatitude(location.getLat());
			gpsData.setLongitude(location.getLon());
			gpsData.setTimestamp(location.getTimestamp());
			adReq.setGps(gpsData);
			LogTools.showLogR("gpsData = " + JsonUtil.toJson(gpsData));
			LogTools.showLogR("定位信息获取成功，本次请求已携带！");
		} else {
			LogTools.showLogR("定位信息未获取到，本次请求未携带！");
		}
		adReq.setIs_debug(URLS.isDebug()); // 调试模式
		adReq.setExt(null);


		adspace1.setAdspace_id(adspace_id);
		adspace1.setAdspace_type(1);
		adspace1.setAllowed_html(false);
		adspace1.setWidth(width);
		adspace1.setHeight(height);
		adspace1.setImpression_num(1);
		adspace1.setOpen_type(0);
		// The caller's list is handed straight to the adspace, and it lands in the JSON body as
		// given.
		adspace1.setInteraction_type(interaction_type);

		List<Adspace> adspaces = new ArrayList<Adspace>();
		adspaces.add(adspace1);
		adReq.setAdspaces(adspaces);

		try {
			adContent = JsonUtil.toJson(adReq);
		} catch (Exception e) {
		}
		if (adContent != null) {
			LogTools.showLogR("AgreeMentImplOkHttp, post param = " + adContent);
		} else {
			LogTools.showLogR("广告请求Gson组装数据出错");
		}


		HttpUtils.CallBack adCb =
		 new HttpUtils.CallBack() {
			@Override
			public void onError(Throwable e) {
				callback.onFailure("广告请求失败：" +e.toString());
				LogTools.showLogR("广告请求失败：" +e.toString());
			}

			@Override
			public void onComplete(byte[] result) {
				LogTools.showLogR("======getFlowAd(), response.toString()======" + result.toString());
				String adString = null;
				try {
					adString = new String(result, 0, result.length, "UTF-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					LogTools.showLogR("广告数据解析失败");
				}
				LogTools.showLogR("adString = " + adString);
				if (adString != null) {
					AdResp adResp = JsonUtil.fromJson(adString,AdResp.class);
					// BannerAd.parse turns the generic response into the banner model before
					// onSuccess.
					BannerAd bannerAd = BannerAd.parse(adResp);
					callback.onSuccess(bannerAd);
				}
			}
			
		};
		if (adContent != null) {
			try {
				HttpUtils.doPostAsyn(URLS.getAD_HOST(), adContent, adCb);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Same flow as getFlowAd with adspace type 2. The response goes through FlashAd.parse.
	 */
	@Override
	public void getFlashAd(final DownloadCallback<FlashAd> callback, String bid, String aid, String cid, String adspace_id, int width, int height) {
		String adContent = null;
		adReq.setBid(bid);
		adReq.setApi_version(URLS.getAPI_VERSION());



		// Like the other getters, each call creates and destroys its own WebView just to read the
		// user agent.
		WebView webView = new WebView(mContext);
		webView.layout(0, 0, 0, 0);
		
		String ua = webView.getSettings().getUserAgentString();
		LogTools.showLogR("ua = " + ua);
		adReq.setUa(ua);
		webView.removeAllViews();
		webView.destroy();
		
		appData.setApp_id(aid);
		if (cid != null) {
			appData.setChannel_id(cid);
		}
		adReq.setApp(appData);
		adReq.setDevice(deviceData);
		adReq.setNetwork(networkData);

		if (location != null) {
			Gps gpsData = new Gps();
			gpsData.setType(2);
			gpsData.setLatitude(location.getLat());
			gpsData.setLongitude(location.getLon());
			gpsData.setTimestamp(location.getTimestamp());
			adReq.setGps(gpsData);
			LogTools.showLogR("gpsData = " + JsonUtil.toJson(gpsData));
			LogTools.showLogR("定位信息获取成功，本次请求已携带！");
		} else {
			LogTools.showLogR("定位信息未获取到，本次请求未携带！");
		}
		adReq.setIs_debug(URLS.isDebug()); // 调试模式
		adReq.setExt(null);


		// Only the type code and the caller's size differ from the flow request. The list of one
		// adspace is rebuilt on every call.
		adspace1.setAdspace_id(adspace_id);
		adspace1.setAdspace_type(2);
		adspace1.setAllowed_html(false);
		adspace1.setWidth(width);
		adspace1.setHeight(height);
		adspace1.setImpression_num(1);
		adspace1.setOpen_type(0);
		List<Integer> interaction_type = new ArrayList<Integer>();
		interaction_type.add(0);
		adspace1.setInteraction_type(interaction_type);
		List<Adspace> adspaces = new ArrayList<Adspace>();
		adspaces.add(adspace1);
		adReq.setAdspaces(adspaces);

		try {
			adContent = JsonUtil.toJson(adReq);
		} catch (Exception e) {
		}
		if (adContent != null) {
			LogTools.showLogR("AgreeMentImplOkHttp, post param = " + adContent);
		} else {
			LogTools.showLogR("广告请求Gson组装数据出错");
		}


		HttpUtils.CallBack adCb =
		 new HttpUtils.CallBack() {
			@Override
			public void onError(Throwable e) {
				callback.onFailure("广告请求失败：" +e.toString());
				LogTools.showLogR("广告请求失败：" +e.toString());
			}

			@Override
			public void onComplete(byte[] result) {
				LogTools.showLogR("======getFlowAd(), response.toString()======" + result.toString());
				String adString = null;
				try {
					adString = new String(result, 0, result.length, "UTF-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					LogTools.showLogR("广告数据解析失败");
				}
				LogTools.showLogR("adString = " + adString);
				if (adString != null) {
					AdResp adResp = JsonUtil.fromJson(adString,AdResp.class);
					// FlashAd.parse receives the deserialized response directly, with no null
					// check here.
					FlashAd flashAd = FlashAd.parse(adResp);
					callback.onSuccess(flashAd);
				}
			}
			
		};
		if (adContent != null) {
			try {
				HttpUtils.doPostAsyn(URLS.getAD_HOST(), adContent, adCb);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Same flow as getFlowAd with adspace type 3. The response goes through InterstitialAd.parse.
	 */
	@Override
	public void getInterstitialAd(final DownloadCallback<InterstitialAd> callback, String bid, String aid, String cid, String adspace_id, int width, int height) {
		String adContent = null;
		adReq.setBid(bid);
		adReq.setApi_version(URLS.getAPI_VERSION());




		WebView webView = new WebView(mContext);
		webView.layout(0, 0, 0, 0);
		
		String ua = webView.getSettings().getUserAgentString();
		LogTools.showLogR("ua = " + ua);
		adReq.setUa(ua);
		webView.removeAllViews();
		webView.destroy();
		
		appData.setApp_id(aid);
		if (cid != null) {
			appData.setChannel_id(cid);
		}
		adReq.setApp(appData);
		adReq.setDevice(deviceData);
		adReq.setNetwork(networkData);

		if (location != null) {
			Gps gpsData = new Gps();
			gpsData.setType(2);
			gpsData.setLatitude(location.getLat());
			gpsData.setLongitude(location.getLon());
			gpsData.setTimestamp(location.getTimestamp());
			adReq.setGps(gpsData);
			LogTools.showLogR("gpsData = " + JsonUtil.toJson(gpsData));
			LogTools.showLogR("定位信息获取成功，本次请求已携带！");
		} else {
			LogTools.showLogR("定位信息未获取到，本次请求未携带！");
		}
		// The debug flag comes from URLS on every call, so a change there affects the next
		// request.
		adReq.setIs_debug(URLS.isDebug()); // 调试模式
		adReq.setExt(null);

		adspace1.setAdspace_id(adspace_id);
		adspace1.setAdspace_type(3);
		adspace1.setAllowed_html(false);
		adspace1.setWidth(width);
		adspace1.setHeight(height);
		adspace1.setImpression_num(1);
		adspace1.setOpen_type(0);
		List<Integer> interaction_type = new ArrayList<Integer>();
		interaction_type.add(0);
		adspace1.setInteraction_type(interaction_type);
		List<Adspace> adspaces = new ArrayList<Adspace>();
		adspaces.add(adspace1);
		adReq.setAdspaces(adspaces);



		try {
			adContent = JsonUtil.toJson(adReq);
		} catch (Exception e) {
		}
		if (adContent != null) {
			LogTools.showLogR("AgreeMentImplOkHttp, post param = " + adContent);
		} else {
			LogTools.showLogR("广告请求Gson组装数据出错");
		}


		HttpUtils.CallBack adCb =
		 new HttpUtils.CallBack() {
			@Override
			public void onError(Throwable e) {
				callback.onFailure("广告请求失败：" +e.toString());
				LogTools.showLogR("广告请求失败：" +e.toString());
			}

			@Override
			public void onComplete(byte[] result) {
				LogTools.showLogR("======getFlowAd(), response.toString()======" + result.toString());
				String adString = null;
				try {
					adString = new String(result, 0, result.length, "UTF-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					LogTools.showLogR("广告数据解析失败");
				}
				LogTools.showLogR("adString = " + adString);
				if (adString != null) {
					AdResp adResp = JsonUtil.fromJson(adString,AdResp.class);
					// The parsed interstitial is delivered through onSuccess. A transport error
					// goes to onFailure instead.
					InterstitialAd interstitialAd = InterstitialAd.parse(adResp);
					callback.onSuccess(interstitialAd);
				}
			}
			
		};
		if (adContent != null) {
			try {
				HttpUtils.doPostAsyn(URLS.getAD_HOST(), adContent, adCb);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Same flow as getFlowAd with adspace type 5, plus extra logging while parsing the response.
	 */
	@Override
	public void getTextAd(final DownloadCallback<TextAd> callback, String bid, String aid, String cid, String adspace_id, int width, int height) {
		String adContent = null;
		adReq.setBid(bid);
		adReq.setApi_version(URLS.getAPI_VERSION());

		
		WebView webView = new WebView(mContext);
		webView.layout(0, 0, 0, 0);
		
		String ua = webView.getSettings().getUserAgentString();
		LogTools.showLogR("ua = " + ua);
		adReq.setUa(ua);
		webView.removeAllViews();
		webView.destroy();

		appData.setApp_id(aid);
		// As in the other getters, a null channel id leaves the shared appData value untouched.
		if (cid != null) {
			appData.setChannel_id(cid);
		}
		adReq.setApp(appData);
		adReq.setDevice(deviceData);
		adReq.setNetwork(networkData);

		if (location != null) {
			Gps gpsData = new Gps();
			gpsData.setType(2);
			gpsData.setLatitude(location.getLat());
			gpsData.setLongitude(location.getLon());
			gpsData.setTimestamp(location.getTimestamp());
			adReq.setGps(gpsData);
			LogTools.showLogR("gpsData = " + JsonUtil.toJson(gpsData));
			LogTools.showLogR("定位信息获取成功，本次请求已携带！");
		} else {
			LogTools.showLogR("定位信息未获取到，本次请求未携带！");
		}
		adReq.setIs_debug(URLS.isDebug()); // 调试模式
		adReq.setExt(null);


		adspace1.setAdspace_id(adspace_id);
		// Text requests still send the caller's width and height along with the fixed single
		// impression.
		adspace1.setAdspace_type(5);
		adspace1.setAllowed_html(false);
		adspace1.setWidth(width);
		adspace1.setHeight(height);
		adspace1.setImpression_num(1);
		adspace1.setOpen_type(0);
		List<Integer> interaction_type = new ArrayList<Integer>();
		interaction_type.add(0);
		adspace1.setInteraction_type(interaction_type);
		List<Adspace> adspaces = new ArrayList<Adspace>();
		adspaces.add(adspace1);
		adReq.setAdspaces(adspaces);


		try {
			adContent = JsonUtil.toJson(adReq);
		} catch (Exception e) {
		}
		if (adContent != null) {
			LogTools.showLogR("AgreeMentImplOkHttp, post param = " + adContent);
		} else {
			LogTools.showLogR("广告请求Gson组装数据出错");
		}


		HttpUtils.CallBack adCb =
		 new HttpUtils.CallBack() {
			@Override
			public void onError(Throwable e) {
				callback.onFailure("广告请求失败：" +e.toString());
				LogTools.showLogR("广告请求失败：" +e.toString());
			}

			@Override
			public void onComplete(byte[] result) {
				LogTools.showLogR("======getFlowAd(), response.toString()======" + result.toString());
				String adString = null;
				try {
					adString = new String(result, 0, result.length, "UTF-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					LogTools.showLogR("广告数据解析失败");
				}
				LogTools.showLogR("adString = " + adString);
				if (adString != null) {
					LogTools.showLogR("开始解析广告返回字符串");
					AdResp adResp = JsonUtil.fromJson(adString, AdResp.class);
					// A null parse result only adds a log line. TextAd.parse still receives it,
					// and onSuccess still fires with whatever it returns.
					if (adResp == null) {
						LogTools.showLogR("Gson解析广告返回字符串失败");
					}

					TextAd textAd = TextAd.parse(adResp);
					callback.onSuccess(textAd);
				}
			}
			
		};
		if (adContent != null) {
			try {
				HttpUtils.doPostAsyn(URLS.getAD_HOST(), adContent, adCb);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Reports an ad event by GET to the given url with tm and isRetry appended. The switch has
	 * only a default branch, so every ACTION value takes the same path.
	 */
	public void updateAdAction(ACTION action, String imp_req, String request_id, String url) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		switch (action) {
		default:
			// tm is the current time in milliseconds since the epoch, and isRetry is always sent
			// as 0.
			Long tm = (new Date()).getTime();
			params.add(new BasicNameValuePair("tm", tm.toString()));
			params.add(new BasicNameValuePair("isRetry", Integer.toString(0)));
			// Stored in a field that the next call overwrites. Only the request started just below
			// uses this value.
			this.currentUrl = url;
			updataCallback = new HttpUtils.CallBack() {
				@Override
				public void onError(Throwable e) {
					LogTools.showLogR("广告事件上传失败：" +e.toString());
				}

				@Override
				public void onComplete(byte[] result) {
					String adString = null;
					try {
						// The report response is decoded only so it can be logged; nothing else
						// reads it.
						adString = new String(result, 0, result.length, "UTF-8");

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					LogTools.showLogR("广告事件上传成功：" + adString);
				}
				
			};
			if (params != null) {
				// Appending "&" assumes url already has a query string. For example, "...?id=7"
				// becomes "...?id=7&tm=<millis>&isRetry=0" after form encoding the pairs.
				HttpUtils.doGetAsyn(currentUrl + "&"
						+ URLEncodedUtils.format(params, "UTF-8"), updataCallback);
			} else {
				LogTools.showLogR("上传参数出错！");
			}
			break;
		}
	}

	/**
	 * Unregisters the location receiver at most once. The singleton stays in place, so getInstance
	 * keeps returning this object, and location keeps its last value.
	 */
	public void release() {
		LogTools.showLog("release", "AgreeMentImplOkHttp release");
		if (BroadcastReceiverState) {
			unRegistBroadcastReceiver();
		}
	}

}
