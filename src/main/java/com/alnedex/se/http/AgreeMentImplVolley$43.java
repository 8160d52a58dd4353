/*
 * On code 200, parses each entry of the info array into a Comment and copies the response's title
 * and comment count onto every one. It then delivers the list to the callback.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.AccountDao;
import com.alnedex.se.model.setting.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//评论---获取评论列表请求成功得回调
class CommentListListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	CommentListListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	/**
	 * Success delivers a list, empty when info is absent or empty; a non-200 code is reported
	 * through onFailure.
	 */
	public void onResponse(JSONObject response) {
		if ((this.callback != null) && (response != null)) {
			try {
				if (200 == response.getInt("code")) {
					List comments = new ArrayList(3);
					// title defaults to null and commnum to 0 when absent, so every Comment from
					// one response carries the same two values.
					String title = response.has("title") ? response
							.getString("title") : null;
					int commnum = response.has("commnum") ? response
							.getInt("commnum") : 0;
					if (response.has("info")) {
						JSONArray jsonArray = response
								.getJSONArray("info");
						// For example, an info array of 3 objects with commnum 12 yields 3
						// Comments, each with commnum 12, and writes 3 log lines.
						if ((jsonArray != null)
								&& (jsonArray.length() > 0))
							for (int j = 0; j < jsonArray.length(); j++) {
								Comment comment = AccountDao
										.parsecomment(jsonArray
												.getJSONObject(j));
								comment.title = title;
								comment.commnum = commnum;
								LogFactory.createLog().e("hui, ----commnum-" + commnum);
								comments.add(comment);
							}
					}
					if (this.callback != null) {
						this.callback.onSuccess(comments);
					}

				} else {
					this.callback.onFailure(response.toString());
				}
			} catch (JSONException e) {
				this.callback.onFailure(e.getMessage());
			}
		} else {
			this.owner.log.e("callback or response is null !!!");
		}
	}
}
