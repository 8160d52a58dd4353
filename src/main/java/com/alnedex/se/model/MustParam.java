/*
 * Builds the common request parameters. One instance, created from the manifest's PIKEY metadata
 * and a locally stored token, fills a caller's map with app, device, time and signature entries.
 * mappingParams adds the uid and then everything else, while mappingParamsForUid adds all but the
 * uid. Each mapping call takes a fresh timestamp and recomputes the MD5 token from appName, uid
 * and that timestamp, so the tm and tk sent together match.
 */
package com.alnedex.se.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.MD5Util;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.config.Const;
import com.alnedex.core.tools.Tools;

import java.util.Map;

public class MustParam {

	/**
	 * Stays empty until setUid, and this value feeds both the uid entry and the token input.
	 */
	private String uid = "";//没有登录时，uid为空
	private String appName; //manifest中配置的PIKEY
	private String token; //md5(appName:uid:currentTime)
	private String time; //当前时间戳
	/**
	 * Read from local storage under the ltk key during init, and sent only when non-empty.
	 */
	private String mLocalToken;
	private static MustParam mustParam;
	
	public static final String APP_NAME = "app";//应用标识(PIKEY)
	public static final String APP_VERSION = "ver";//app的版本号
	public static final String SDK_VERSION = "sdk";//sdk版本号
	public static final String OS = "os";//手机系统
	public static final String OS_VERSION = "osver";//手机系统版本
	public static final String OS_LANGUAGE = "lang";// 系统语言
	public static final String PHONE_MODEL = "pm";//手机类型
	public static final String OPERATORS = "op";//运营商
	public static final String NET = "net";//联网方式
	public static final String UID = "uid";//用户id
	public static final String TOKEN = "tk";//md5（应用标识:用户id:时间戳）
	public static final String TIME_CURRENT = "tm";//当前时间戳
	public static final String AGREEMENT_VERSION = "rver";//协议版本号
	public static final String LOCAL_TOKEN = "ltk";
	
	public void mappingParams(Map<String, Object> map){
		map.put(MustParam.UID, uid);//用户id
		mappingParamsForUid(map);
	}

	public void mappingParamsForUid(Map<String, Object> map) {
		map.put(MustParam.APP_NAME, appName);//应用标识
		map.put(MustParam.APP_VERSION, Const.VERSION);//应用版本号
		
		// Operator and network entries are left out when DeviceConfig holds an empty value for
		// them.
		if(StringUtils.isNotEmpty(DeviceConfig.operator)){
			map.put(MustParam.OPERATORS, DeviceConfig.operator);//运营商
		}
		
		map.put(MustParam.OS, "android");//系统的类型
		map.put(MustParam.OS_VERSION, Build.VERSION.RELEASE);//系统的版本号
		map.put(MustParam.PHONE_MODEL, Build.MODEL);//手机类型
		map.put(MustParam.OS_LANGUAGE, DeviceConfig.getCountry());//手机语言
		
		time = String.valueOf(System.currentTimeMillis());
		map.put(MustParam.TIME_CURRENT, time);//当前时间戳
		map.put(MustParam.SDK_VERSION, "4");//sdk版本号
		map.put(MustParam.AGREEMENT_VERSION, "4");//协议版本号
		
		if(StringUtils.isNotEmpty(DeviceConfig.net)){
			map.put(MustParam.NET, DeviceConfig.net);//联网方式
		}
		
		// Reuses the timestamp stored in time just above. For example, appName X, uid 7 and time
		// 1000 give the MD5 of "X:7:1000".
		token = MD5Util.getMD5(appName + ":" + uid + ":" + time);
		
		map.put(MustParam.TOKEN, token);//uid,appName,time通过MD5生成的字符串		
		if(!StringUtils.isEmpty(mLocalToken)){
			map.put(MustParam.LOCAL_TOKEN, mLocalToken);
		}
	}
	
	private MustParam(Context context) {
		init(context);
	}

	private void init(Context context) {
		ApplicationInfo appInfo;
		try {
			// The metadata flag fills appInfo.metaData for the PIKEY lookup below, and a missing
			// package aborts construction with a RuntimeException.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			// 没有包名
			throw new RuntimeException("packAge name not find!");
		}
		appName = appInfo.metaData.getString("PIKEY");
		// Construction fails without a PIKEY, so newInstance throws on first use in an app that
		// lacks it.
		if(StringUtils.isEmpty(appName)){
			throw new RuntimeException("you has not write PIKEY in manifest!");
		}
		time = String.valueOf(System.currentTimeMillis());
		
		mLocalToken = Tools.getInformain(LOCAL_TOKEN, "", context);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public String getUid(){
		return uid;
	}

	public String getAppName() {
		return appName;
	}
	
	/**
	 * Changes only the in-memory value; the stored copy that init reads is not updated here.
	 */
	public void setLocalToken(String localToken){
		mLocalToken = localToken;
	}

	public String getLocalToken() {
		return mLocalToken;
	}

	/**
	 * Lazily creates the single instance, so only the Context of the first call is used and later
	 * ones are ignored.
	 */
	public static synchronized MustParam newInstance(Context context) {

		if (mustParam == null) {
			mustParam = new MustParam(context);
		}

		return mustParam;
	}
}
