package com.alnedex.base.retransmission;

import android.content.Context;

import com.alnedex.base.db.PostFailDao;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 重传机制：请求类型、重传间隔与次数，以及请求入库
 */
public class RetransmissinIdType {

	private static CommonLog log = LogFactory.createLog();

	/** 两次重传之间的等待时间(毫秒) */
	public static final long WAITING_TIME = 30 * 1000;
	/** 最多重传次数，达到后丢弃 */
	public static final int MAX_TIMES = 5;

	/** 更新频道 xz_uic */
	public static final int UPDATE_CHANNEL = 1;
	/** 评论 */
	public static final int COMMINT = 2;
	/** 点赞 xz_upr */
	public static final int AGREE_SUPPORT = 3;
	/** 收藏 xz_ucoll */
	public static final int INFORMATION_COLLECTION = 4;
	/** 取消收藏 xz_dcoll */
	public static final int INFORMATION_CANCEL = 5;
	/** 删除阅读记录 xz_dmyread */
	public static final int DELETE_READING = 6;
	/** 意见反馈 xz_feedback */
	public static final int FEEDBACK = 7;
	/** 投票 xz_uvote */
	public static final int VOTE = 8;
	/** 态度 xz_att */
	public static final int ATTITUDE = 9;

	/**
	 * 类型id：类型加上对象id，如 "3_1024"；id为空时同类型只有一条，如 "1_"
	 */
	public static String getTypeID(String id, int type) {
		// An empty id gives keys like "1_". A null id becomes the text "null", e.g. "3_null".
		return type + "_" + id;
	}

	/**
	 * 发送前把请求存入POST_FAIL_DATA，成功(code 200)后由RetransmissinHelp删除，否则留待重传
	 */
	public static void addRetransmissinToSQL(Context context, String typeId, Map<String, Object> params, String url) {
		FailureRetransmission retransmission = new FailureRetransmission();
		retransmission.typeId = typeId;
		retransmission.url = url;
		// parseJSON2Map reverses this step. Nested maps or lists come back as JSONObject or
		// JSONArray, not as Map or List.
		retransmission.params = new JSONObject(params).toString();
		// A new row starts at zero failed attempts, and MAX_TIMES is counted from here.
		retransmission.times = 0;
		new PostFailDao(context).insertRetransmissin(retransmission);
	}

	/**
	 * 把入库的JSON参数还原为Map，解析失败返回null
	 */
	public static Map<String, Object> parseJSON2Map(String jsonStr) {
		// Null or empty input returns null, the same as a parse failure, so callers cannot tell
		// the two apart.
		if (jsonStr == null || jsonStr.length() == 0) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(jsonStr);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, json.get(key));
			}
		} catch (JSONException e) {
			log.e("parseJSON2Map fail: " + e);
			return null;
		}
		return map;
	}
}
