package com.alnedex.se.model.user;

import com.alnedex.se.model.InterestByGender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析用户相关接口的json
 */
public class UserDao {

	/**
	 * 按性别分组的兴趣列表；格式与 InterestByGender.parce 相同
	 */
	public static InterestByGender parcegygender(JSONObject jsonObject) throws JSONException {
		// Only forwards; the format rules live in InterestByGender.parce.
		return InterestByGender.parce(jsonObject);
	}
}
