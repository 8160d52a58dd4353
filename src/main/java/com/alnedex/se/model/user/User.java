package com.alnedex.se.model.user;

import android.content.Context;

import com.alnedex.se.PiAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户信息。parse 读取登录/用户信息接口的返回，toJSONString 写出同样的格式，
 * 本地缓存的用户可以用 parse 还原。
 */
public class User {

	public String userid;
	public String nickName;
	public String headurl;
	/** 登录令牌 */
	public String ltk;
	/** 用户足迹页地址（我的足迹） */
	public String xzyjurl;

	/** 第三方绑定信息，未绑定时为 null */
	public ThirdLoginInfo wxThirdLoginInfo;
	public ThirdLoginInfo wbThirdLoginInfo;
	public ThirdLoginInfo qqThirdLoginInfo;

	/**
	 * "userid" is required and a missing one throws JSONException; "nick", "headurl", "ltk", "xzyjurl" and the
	 * third-party objects "wxinfo", "wbinfo" and "qqinfo" are optional.
	 */
	public static User parse(JSONObject json) throws JSONException {
		if (json == null) {
			// This is a RuntimeException, not a JSONException, so callers catching only
			// JSONException do not stop it.
			throw new RuntimeException("jsonObject don't be null");
		}
		User user = new User();
		user.userid = json.getString("userid");
		user.nickName = json.optString("nick", null);
		user.headurl = json.optString("headurl", null);
		user.ltk = json.optString("ltk", null);
		user.xzyjurl = json.optString("xzyjurl", null);
		// A key that is absent or not an object gives null. An object without "openid" throws and
		// fails the whole parse.
		user.wxThirdLoginInfo = parseThird(json, "wxinfo");
		user.wbThirdLoginInfo = parseThird(json, "wbinfo");
		user.qqThirdLoginInfo = parseThird(json, "qqinfo");
		return user;
	}

	private static ThirdLoginInfo parseThird(JSONObject json, String key) throws JSONException {
		JSONObject third = json.optJSONObject(key);
		if (third == null) {
			return null;
		}
		return ThirdLoginInfo.parse(third);
	}

	/**
	 * Null fields are left out, so parse reads them back as null.
	 */
	public String toJSONString() {
		JSONObject json = new JSONObject();
		try {
			// A null userid is left out as well, and parse of this string then throws.
			json.put("userid", userid);
			json.put("nick", nickName);
			json.put("headurl", headurl);
			json.put("ltk", ltk);
			json.put("xzyjurl", xzyjurl);
			if (wxThirdLoginInfo != null) {
				json.put("wxinfo", wxThirdLoginInfo.toJSON());
			}
			if (wbThirdLoginInfo != null) {
				json.put("wbinfo", wbThirdLoginInfo.toJSON());
			}
			if (qqThirdLoginInfo != null) {
				json.put("qqinfo", qqThirdLoginInfo.toJSON());
			}
		} catch (JSONException e) {
			// put only throws for non-finite numbers
		}
		return json.toString();
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadurl() {
		return headurl;
	}

	/** The user kept on this device (the signed-in one), null when there is none. */
	public static User get(Context context) {
		return PiAccountManager.newInstance(context).getUser();
	}
}
