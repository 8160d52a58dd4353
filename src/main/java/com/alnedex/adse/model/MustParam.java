/*
 * Collects the common request parameters and writes them into a caller's map. newInstance lazily
 * builds one shared instance, and only if the host package can be looked up. mappingParams adds
 * the uid and then hands off to mappingParamsForUid, which adds device, time, network and token
 * values. The optional keys "op", "net" and "ltk" are skipped when their source is empty. Each
 * mapping also refreshes the stored request time.
 */
package com.alnedex.adse.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.StringUtils;

import java.util.Map;

/**
 * 
 * sdk中必传的参数
 */
public class MustParam {
	public static final String UID = "uid";
	public static final String APP_NAME = "app";
	public static final String APP_VERSION = "ver";
	public static final String OS = "os";
	public static final String OS_VERSION = "osver";
	public static final String PHONE_MODEL = "pm";
	public static final String OS_LANGUAGE = "lang";
	public static final String AGREEMENT_VERSION = "rver";
	public static final String TIME_CURRENT = "tm";
	public static final String NET = "net";
	public static final String OPERATORS = "op";
	public static final String TOKEN = "tk";
	public static final String LOCAL_TOKEN = "ltk";
	public static final String SDK_VERSION = "sdk";
	
	
	/**
	 * Starts as an empty string, so mappingParams sends "" rather than null until setUid is
	 * called.
	 */
	private String uid = "";
	private String appName;
	private String token;
	private String time;
	private String mLocalToken;
	/**
	 * The one shared instance; it is created on the first newInstance call and returned on every
	 * later call.
	 */
	private static MustParam mustParam;
	
	/** 所有请求携带的参数 */
	public void mappingParams(Map<String, Object> params) {
		// The uid goes in first; the remaining common keys are then added by mappingParamsForUid,
		// and Map.put replaces any value already stored under the same key.
		params.put(UID,uid);
		mappingParamsForUid(params,uid);
	}
	
	/**
	 * 映射必传参数
	 * @param params
	 * @param uid 渠道方唯一id标识
	 */
	public void mappingParamsForUid(Map<String, Object> params,String uid) {
		
		// 应用名
		params.put(APP_NAME, appName);

		// 网络运营商
		if (StringUtils.isNotEmpty(DeviceConfig.operator)) {
			// Added only when DeviceConfig.operator is non-empty, so the map can lack the "op"
			// key.
			params.put(OPERATORS, DeviceConfig.operator);
		}
		// 系统平台
		params.put(OS, "android");
		// 系统版本号
		params.put(OS_VERSION, Build.VERSION.RELEASE);
		// 设备型号
		params.put(PHONE_MODEL, Build.MODEL);
		// 语言环境
		params.put(OS_LANGUAGE, DeviceConfig.getCountry());
	
		// 发起请求时间
		long currentTime = System.currentTimeMillis();
		// Overwritten on every mapping. The field therefore holds the latest request's epoch
		// milliseconds as a decimal string, e.g. 1700000000000 becomes "1700000000000".
		time = String.valueOf(currentTime);
		params.put(TIME_CURRENT, time);
		
		// 网络状态判断
		if (StringUtils.isNotEmpty(DeviceConfig.net)) {
			// Like the operator, "net" is left out of the map when DeviceConfig.net is empty.
			params.put(NET, DeviceConfig.net);
		}
		
		// token
		params.put(TOKEN, token);
		// 本地token
		if(!StringUtils.isEmpty(mLocalToken)){
			// Put only when setLocalToken has supplied a non-empty value; otherwise "ltk" is
			// absent from the map.
			params.put(LOCAL_TOKEN, mLocalToken);
		}
	
	}
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private MustParam(Context context) {
		// Private, so newInstance is the only way to get an instance.
		init(context);
	}

	private void init(Context context) {
		// Looking up the app's own ApplicationInfo serves as an existence check.
		// NameNotFoundException becomes an unchecked RuntimeException, so newInstance fails
		// instead of returning an instance.
		try {
			// 校验包名是否存在
			context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			
		} catch (PackageManager.NameNotFoundException nnfe) {
			throw new RuntimeException("packAge name not find!");
		}
		// Seeds time at construction, so it is non-null before the first mapping.
		long currentTime = System.currentTimeMillis();
		time = String.valueOf(currentTime);
	}

	
	/**
	 * 设置uid
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * 获取uid
	 */
	public String getUid() {
		return uid;
	}
	/**
	 * 获取应用名
	 */
	public String getAppName() {
		return appName;
	}

	public void setLocalToken(String token){
		mLocalToken = token;
	}
	public String getLocalToken(){
		return mLocalToken;
	}
	
	/**
	 * Synchronized so concurrent first calls build only one instance. Only the first caller's
	 * Context is used; later Contexts are ignored.
	 */
	public synchronized static MustParam newInstance(Context context) {
		if (null == mustParam) {
			mustParam = new MustParam(context);
		}
		return mustParam;
	}

}
