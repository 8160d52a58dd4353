/*
 * Holds a server base address and the absolute time at which it stops being valid, built from a
 * JSON response by parse.
 */
package com.alnedex.se.model;

import com.alnedex.core.config.Result;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HostModel {
	private String host;
	private long expiresTime;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expires) {
		this.expiresTime = expires;
	}

	public static HostModel parse(JSONObject jsonObj) throws JSONException {
		HostModel hostModel = null;
		Result result = Result.parse(jsonObj);
		if (200 == result.getCode()) {
			hostModel = new HostModel();
			String host = jsonObj.getString("server");
			long tm = jsonObj.getLong("tm");
			if (!StringUtils.isEmpty(host) && tm >= 1) {
				long expires = System.currentTimeMillis() + tm * 1000;
				hostModel.setHost("https://" + host + "/");
				hostModel.setExpiresTime(expires);
			} else {
				hostModel = null;
			}
		} else {
			LogTools.showLogB("服务器返回错误信息：" + result.getCode());
		}
		return hostModel;
	}
}
