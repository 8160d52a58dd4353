/*
 * Builds the common parameters added to requests and holds per-process values for them: uid,
 * location, source, channel id, and a local token persisted in shared preferences. getInstance
 * creates one instance, whose constructor reads the PIKEY meta-data and fails without it.
 * mappingParams adds the uid through getUid, which also starts or releases UidBiz.
 * mappingParamsForUid adds the rest, plus a token derived from the app name, uid and time.
 */
package com.alnedex.se.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alnedex.core.config.Const;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.MD5Util;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.biz.UidBiz;

import java.util.Map;

public class MustParam {
	public static final String CID = "cid";
	public static final String PRO = "pro";
	public static final String CITY = "city";
	public static final String LAT = "lat";
	public static final String LON = "lon";
	public static final String APP_NAME = "app";
	public static final String APP_VERSION = "ver";
	public static final String SDK_VERSION = "sdk";
	public static final String AGREEMENT_VERSION = "rver";
	public static final String OPERATORS = "op";
	public static final String OS = "os";
	public static final String NET = "net";
	public static final String OS_LANGUAGE = "lan";
	public static final String OS_VERSION = "osver";
	public static final String PHONE_MODEL = "pm";
	public static final String TIME_CURRENT = "tm";
	public static final String TOKEN = "tk";
	public static final String IMG_SCRAMBLE = "IMG_SCRAMBLE_KEY_PLACEHOLDER";
	public static final String SRC = "src";
	public static final String UID = "uid";
	public static final String LOCAL_TOKEN = "ltk";

	private Context context;
	private String mLocalToken;

	public static int SUBSTRING_LENGTH = 15;

	private String time;
	private String uid = "";
	private String token;
	private String src;
	private String appName;
	private String city;
	private String pro;
	private String cid;
	private String lat;
	private String lon;


	private static MustParam mustParam;

	public String getSrc() {
		return src;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean uidIsEmpty() {
		return TextUtils.isEmpty(uid);
	}

	/**
	 * needTru true returns the field as is; false goes through getUid, which also starts or
	 * releases UidBiz.
	 */
	public String getUid(boolean needTru){
		if (needTru){
			return uid;
		} else {
			return getUid();
		}
	}


	public String getUid() {
		String returnS = uid;

		// An empty uid triggers UidBiz.newInstance, which reads the cache files or asks the
		// server; once a uid is present UidBiz is released. The value is captured before either
		// call, so a uid found during this call only shows up on the next call.
		if(TextUtils.isEmpty(returnS)){
			UidBiz.newInstance(context);
		} else {
			UidBiz.release();
		}

		return returnS;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * 设置token
	 *
	 */
	public void setLocalToken(String lk) {
		mLocalToken = lk;
	}

	public String getLocalToken(){
		return mLocalToken;
	}


	/**
	 * Clears both the in-memory token and its "ltk" preference.
	 */
	public void clearTkCache(Context context) {
		mLocalToken = null;
		SPUtils.remove(context, "ltk");
	}

	/**
	 * Keeps memory and preference in step, unlike setLocalToken, which only changes memory.
	 */
	public void saveTkCache(Context context, String lk) {
		this.mLocalToken = lk;
		SPUtils.put(context, "ltk", mLocalToken);
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public static synchronized MustParam getInstance(Context context) {
		if (mustParam == null) {
			// The first context passed is kept for the life of the singleton; later callers'
			// contexts are ignored.
			mustParam = new MustParam(context);
		}

		return mustParam;

	}

	private MustParam(Context context) {
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("packAge name not find!");
		}

		// An empty or missing PIKEY value stops construction with a RuntimeException.
		appName = appInfo.metaData.getString("PIKEY");
		if (StringUtils.isEmpty(appName))
			throw new RuntimeException("you has not write PIKEY in manifest!");

		time = String.valueOf(System.currentTimeMillis());
		// The local token survives restarts through the "ltk" preference and defaults to an empty
		// string.
		mLocalToken = (String) SPUtils.get(context, "ltk", "");
	}


	public void mappingParams(Map<String, Object> tMap) {
		String key = MustParam.UID;
		tMap.put(key, getUid());
		mappingParamsForUid(tMap);
	}

	public void mappingParamsForUid(Map<String, Object> tMap) {
		tMap.put(MustParam.APP_NAME, appName);
		tMap.put(MustParam.APP_VERSION, Const.VERSION);

		if (StringUtils.isNotEmpty(DeviceConfig.operator)) {
			tMap.put(MustParam.OPERATORS, DeviceConfig.operator);
		}
		tMap.put(MustParam.OS, "android");
		tMap.put(MustParam.OS_VERSION, Build.VERSION.RELEASE);
		tMap.put(MustParam.PHONE_MODEL, Build.MODEL);
		tMap.put(MustParam.OS_LANGUAGE, DeviceConfig.getCountry());
		// Takes a fresh timestamp for every map, so tm and the token below share the same time
		// value.
		time = String.valueOf(System.currentTimeMillis());
		tMap.put(MustParam.TIME_CURRENT, time);
		tMap.put(MustParam.SDK_VERSION, "4");

		tMap.put(MustParam.AGREEMENT_VERSION, "8");

		// Optional values such as net, location, src and cid are left out of the map when empty
		// rather than sent as empty strings.
		if (StringUtils.isNotEmpty(DeviceConfig.net))
			tMap.put(MustParam.NET, DeviceConfig.net);
		if(!StringUtils.isEmpty(lon)){
			tMap.put(MustParam.LON, lon);
		}

		if(!StringUtils.isEmpty(lat)){
			tMap.put(MustParam.LAT, lat);
		}

		if(!StringUtils.isEmpty(city)){
			tMap.put(MustParam.CITY, city);
		}

		if(!StringUtils.isEmpty(pro)){
			tMap.put(MustParam.PRO, pro);
		}

		if (!TextUtils.isEmpty(src)) {
			tMap.put(SRC, src);
		}

		if (!TextUtils.isEmpty(cid)) {
			tMap.put(CID, cid);
		}

		// The token is the MD5 of "app:uid:time" built from the raw uid field. For example, app
		// "a", uid "u1" and time "1000" hash "a:u1:1000"; with an empty uid the string is
		// "a::1000".
		token = MD5Util.getMD5(appName + ":" + uid + ":" + time);
		tMap.put(MustParam.TOKEN, token);

		if(!StringUtils.isEmpty(mLocalToken )) {
			tMap.put(LOCAL_TOKEN, mLocalToken);
		}
	}


}
