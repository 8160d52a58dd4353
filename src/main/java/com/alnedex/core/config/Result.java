/*
 * Turns a server JSON response into a Result holding its code, optional message and optional id.
 * parse returns null only for a null input. A parse error is logged and the partly filled Result
 * is still returned.
 */
package com.alnedex.core.config;

import com.alnedex.core.tools.LogTools;

import org.json.JSONException;
import org.json.JSONObject;

//服务器返回数据通用类
public class Result {

	public final static int OK = 200;// 成功
	//服务器错误码
	public final static int REQUEST_PARAM_ERROR = 101;// 请求参数错误、未加密或加密错误
	public final static int DATA_NOT_EXIST = 102;// 数据不存在
	public final static int SERVER_BUSY = 103;// 服务器忙，请稍后再试
	public final static int SERVER_ERROR = 104;// 服务器错误
	public final static int ENCRYPTION_ERROR = 201;//数据加密错误
	public final static int SENSITIVE_WORD_ERROR = 207;//敏感词检测错误
	public final static int LTK_PAST_DUE_ERROR = 208;//本地authkey过期

	/**
	 * 错误码
	 */
	public int code;

	/**
	 * 错误描述
	 */
	public String msg;
	/**
	 * 评论id
	 */
	public int id;

	/**
	 * 解析服务器返回的json
	 */
	public static Result parse(JSONObject jsonRoot) {
		Result result = null;

		if (jsonRoot == null) {
			return result;
		}

		result = new Result();
		try {
			// A missing or non-integer "code" throws here, so msg and id are skipped and the
			// Result keeps its default code 0.
			result.setCode(jsonRoot.getInt("code"));
			if (jsonRoot.has("msg")){
				result.setMsg(jsonRoot.getString("msg"));
			}
			// "id" is optional, and when it is absent id keeps its default of 0.
			if (jsonRoot.has("id"))
				result.setId(jsonRoot.getInt("id"));
		} catch (JSONException e) {

			LogTools.showLogB("解析result json exception：" + e);
		}

		return result;

	}

	public int getCode() {
		return code;
	}

	public int getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
