package com.alnedex.se.model.user;

import android.content.Context;

import com.alnedex.xiaozhi.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账号的绑定信息（微信、微博、QQ）
 */
public class ThirdLoginInfo {

	/** 第三方类型：0 微信，1 微博，2 QQ */
	public static final int TYPE_WEIXIN = 0;
	public static final int TYPE_WEIBO = 1;
	public static final int TYPE_QQ = 2;

	public String openId;
	public String token;
	public String refreshToken;

	/**
	 * "openid" is required; "tokens" and "refreshtoken" are optional.
	 */
	public static ThirdLoginInfo parse(JSONObject json) throws JSONException {
		ThirdLoginInfo info = new ThirdLoginInfo();
		info.openId = json.getString("openid");
		// An absent "tokens" or "refreshtoken" gives null, not an empty string.
		info.token = json.optString("tokens", null);
		info.refreshToken = json.optString("refreshtoken", null);
		return info;
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		// put with a null value removes the key, so null fields are left out. A null openId then
		// makes parse throw when this is read back.
		json.put("openid", openId);
		json.put("tokens", token);
		json.put("refreshtoken", refreshToken);
		return json;
	}

	/**
	 * 第三方类型的显示名称，未知类型返回空串
	 */
	public static String getTypeName(Context context, int type) {
		switch (type) {
			case TYPE_WEIXIN:
				return context.getString(R.string.third_login_weixin);
			case TYPE_WEIBO:
				return context.getString(R.string.third_login_weibo);
			case TYPE_QQ:
				return context.getString(R.string.third_login_qq);
			default:
				return "";
		}
	}
}
