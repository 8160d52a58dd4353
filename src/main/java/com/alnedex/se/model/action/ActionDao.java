package com.alnedex.se.model.action;

import com.alnedex.se.model.up.ReturnComment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为统计的json组装，以及评论提交结果的解析
 */
public class ActionDao {

	/**
	 * 详情页停留时长列表，每项为 {"id","type","count","duration","tab"}
	 */
	public static JSONArray composedetail(List<InOutPiflowScreenData> list) {
		JSONArray array = new JSONArray();
		// A null list throws NullPointerException; an empty list gives an empty array.
		for (InOutPiflowScreenData data : list) {
			JSONObject json = new JSONObject();
			try {
				json.put("id", data.id);
				json.put("type", data.type);
				json.put("count", data.count);
				json.put("duration", data.duration);
				json.put("tab", data.tab);
			} catch (JSONException e) {
				// put only throws for non-finite numbers
			}
			// The object is added even if a put failed, so an entry may lack later keys.
			array.put(json);
		}
		return array;
	}

	/**
	 * 曝光记录列表，每项是 "新闻id,是否话题" 的原样文本
	 */
	public static JSONArray exposuredetail(List<String> list) {
		JSONArray array = new JSONArray();
		// Records are added as given. The "id,flag" text is not split or checked.
		for (String record : list) {
			array.put(record);
		}
		return array;
	}

	/**
	 * H5加载耗时列表，每项为 {"id","tm"}
	 */
	public static JSONArray composeh5(List<H5LoadTimeModel> list) {
		JSONArray array = new JSONArray();
		for (H5LoadTimeModel model : list) {
			JSONObject json = new JSONObject();
			try {
				json.put("id", model.id);
				json.put("tm", model.loadTime);
			} catch (JSONException e) {
				// put only throws for non-finite numbers
			}
			array.put(json);
		}
		return array;
	}

	/**
	 * 分享统计 {"id","type","content"}
	 */
	public static JSONObject composeShareData(ShareData data) {
		// A null data throws NullPointerException.
		JSONObject json = new JSONObject();
		try {
			json.put("id", data.id);
			// tyId is sent under the key "type".
			json.put("type", data.tyId);
			json.put("content", data.Content);
		} catch (JSONException e) {
			// put only throws for non-finite numbers
		}
		return json;
	}

	/**
	 * 评论提交成功的返回，规则同 ReturnComment.parseComment
	 */
	public static ReturnComment parsecomment(JSONObject jsonObject) throws JSONException {
		return ReturnComment.parseComment(jsonObject);
	}
}
