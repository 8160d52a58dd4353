/*
 * Builds, once per process, the common request parameters that go with each server call. The
 * singleton reads the app id from the manifest meta-data entry PIKEY and reloads the saved local
 * token. Callers set uid, location, province and src through the setters. mappingParams or
 * mappingParamsForUid then copy device details, those values and an MD5 token into the caller's
 * map. The local token is kept both in memory and in persistent storage through Tools, so it
 * survives a restart.
 */
package com.alnedex.core.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.MD5Util;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;

import java.util.Map;

//通用信息
public class MustParam {

    /*用户ID：uid*/
    public static final String UID="uid";
	/*应用ID：app*/
	public static final String APP_NAME="app";
    /*SDK版本号：ver*/
    public static final String APP_VERSION="ver";
	/*平台运营商：op	chinaTel
	chinaUnicom
	chinaNet
	other*/
	public static final String OPERATORS="op";
	/*操作系统：os	android、windows*/
	public static final String OS="os";
	/*操作系统版本号：osver	失败回传：unknow*/
	public static final String OS_VERSION="osver";
	/*手机型号：pm	失败回传：unknow*/
	public static final String PHONE_MODEL="pm";
    /*系统语言：lan	cn	中国简体
    cb	华语-简体中文-繁体中文
    us	美国
    jp	日本
    it	意大利
    pt	葡萄牙
    es	西班牙
    ph	菲律宾
    in	印度*/
	public static final String OS_LANGUAGE="lan";
	/*终端当前时间：tm*/
	public static final String TIME_CURRENT="tm";
	/*协议SDK版本号：sdk*/
	public static final String SDK_VERSION="sdk";
	/*协议版本号：rver	4*/
	public static final String AGREEMENT_VERSION="rver";
	/*当前渠道：net*/
	public static final String NET="net";
	/*经度：lon****/
	public static final String LON="lon";
	/*纬度：lat****/
	public static final String LAT="lat";
	/*城市 city* 	失败回传：unknow*/
	public static final String CITY="city";

	/*省市 pro* 	失败回传：unknow*/
	public static final String PRO="pro";

	/*SRC*/
	public static final String SRC="src";

	/** 通行秘钥 */
	public static final String TOKEN = "tk";
	/** 本地通行秘钥 */
	public static final String LOCAL_TOKEN = "ltk";

	private String appName;

	/** 通行秘钥 */
	private String token;

	private String time;

	private String uid = "";//设置uid，只有在首次取key时使用

	/** 纬度 */
	private String lat;
	/** 精度 */
	private String lon;

	private String city;
	private String pro;
	private String src;
	/** 本地秘钥*/
	private String mLocalToken;

	/**
	 * Shared instance. Only the Context given to the first successful getInstance call is used to
	 * initialise it.
	 */
	private static MustParam mustParam;

	/**
	 * 返回实例
	 */
	public static synchronized MustParam getInstance(Context context){
		// If init throws, mustParam stays null, so the next call tries again instead of keeping a
		// half-built instance.
		if(mustParam==null)
			mustParam=new MustParam(context);
		return mustParam;
	}

	private MustParam(Context context){
		init(context);
	}

	private void init(Context context){
		PackageManager pkManager=context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			// A missing package is turned into an unchecked RuntimeException, so callers of
			// getInstance see no checked exception.
			appInfo=pkManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("packAge name not find!");
		}
		appName=appInfo.metaData.getString("PIKEY");
		// A missing or empty PIKEY fails construction at once, so appName is never empty on a
		// built instance.
		if(StringUtils.isEmpty(appName))
			throw new RuntimeException("you has not write PIKEY in manifest!");
		// Only the starting value: mappingParamsForUid overwrites time on every call.
		time=String.valueOf(System.currentTimeMillis());
		// Loads the token saved by saveTkCache, defaulting to "" when nothing has been stored.
		mLocalToken = Tools.getInformain(LOCAL_TOKEN, "", context);
	}

	/**
	 * 返回app名
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * 获取uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * 获取本地秘钥
	 */
	public String getLocalToken() {
		return mLocalToken;
	}

    /**
     * 设置用户id*/
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Updates the in-memory value and the stored one together, so the next process start reads the
	 * same token in init.
	 */
	public void saveTkCache(Context context,String token){
		mLocalToken = token;
		Tools.setInformain(LOCAL_TOKEN, token , context);
	}

	/**
	 * After clearing, mappingParamsForUid leaves LOCAL_TOKEN out of the map, because the null
	 * value counts as empty.
	 */
	public void clearTkCache(Context context){
		mLocalToken = null;
		Tools.remove(LOCAL_TOKEN , context);
	}

	/**
	 * 对参数进行映射  建议：使用 #mappingParamsForUid，重写发包时，携带uid
	 */
	public void mappingParams(Map<String, Object> map) {

            // uid starts as "", so until setUid is called the map gets an empty uid, not a missing
            // one.
            map.put(UID, uid);//用户ID：uid

		mappingParamsForUid(map);
	}

	public void setPro(String pro) {
		this.pro = pro;
	}
	public void setSrc(String src){
		this.src = src;
	}

	/**
	 * 接口规则：
	 * md5 {
	 *   token(app:id:tm)
	 * }
	 */
	public void mappingParamsForUid(Map<String, Object> map) {

		// Fields that must always be present are put unconditionally. Operator, net, location,
		// city, province, src and local token are added only when non-empty.
		map.put(APP_NAME, appName);
		map.put(APP_VERSION, Const.VERSION);

		if (StringUtils.isNotEmpty(DeviceConfig.operator))
			map.put(OPERATORS, DeviceConfig.operator);
		map.put(OS, "android");
		map.put(OS_VERSION, Build.VERSION.RELEASE);
		map.put(PHONE_MODEL, Build.MODEL);
		// Language code from DeviceConfig; the field comment above lists values such as cn and us.
		map.put(OS_LANGUAGE, DeviceConfig.getCountry());
		// 系统当前时间
		time=String.valueOf(System.currentTimeMillis());
		map.put(TIME_CURRENT, time);
		map.put(SDK_VERSION, "4");
		map.put(AGREEMENT_VERSION, "4");
		if (StringUtils.isNotEmpty(DeviceConfig.net))
			map.put(NET, DeviceConfig.net);

			if(!StringUtils.isEmpty(lon))
			map.put(LON, lon);
			if(!StringUtils.isEmpty(lat))
			map.put(LAT, lat);
		if(!StringUtils.isEmpty(city))
			map.put(CITY, city);
		if(!StringUtils.isEmpty(pro))
            map.put(PRO, pro);

        if(!TextUtils.isEmpty(src)){
            map.put(SRC, src);
        }
            // Example: appName "demo", uid "" and time "12345" give MD5 of "demo::12345". The uid
            // field is always used here, even when the caller went straight to this method and put
            // no uid in the map.
            token = MD5Util.getMD5(appName + ":" + uid + ":" + time);

        map.put(TOKEN, token);
		if(!StringUtils.isEmpty(mLocalToken)){
			map.put(LOCAL_TOKEN,mLocalToken);
		}
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLocalToken(String token) {
		mLocalToken = token;
	}


}
