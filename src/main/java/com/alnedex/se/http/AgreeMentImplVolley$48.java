/*
 * Parses each object in the response's info array with MyComment.parse and delivers the resulting
 * list as success. When the array cannot be read, it falls back to the response's plain result
 * code.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.setting.MyComment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 账户--获取我的评论列表
class MyCommentListListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	MyCommentListListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		if ((this.callback != null) && (response != null)) {
			try {
				// getJSONArray throws when info is missing or not an array. An entry that is not
				// an object also throws mid-loop, which drops the partial list.
				JSONArray jsonArray = response.getJSONArray("info");
				List comments = new ArrayList();
				int length = jsonArray.length();
				this.owner.log.i("length: " + length);
				for (int j = 0; j < length; j++)
					comments.add(MyComment.parse(jsonArray
							.getJSONObject(j)));
				this.callback.onSuccess(comments);
			} catch (JSONException e) {
				// no "info" array: fall back to the plain result code
				Result result = Result.parse(response);
				// In the fallback, code 200 means success with a null list and any other code
				// means failure. A null Result reaches no callback at all.
				if (result == null) {
					this.owner.log.i("result is null !");
				} else {
					if (200 == result.code) {
						this.callback.onSuccess(null);
					} else {
						this.callback.onFailure("array info jason error");
					}
				}
			}
		} else {
			this.owner.log.e("callback or response is null !!!");
		}
	}
}
