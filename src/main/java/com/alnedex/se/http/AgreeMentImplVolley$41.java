/*
 * A response with code 200 is parsed by ActionDao.parsecomment into a ReturnComment and delivered
 * as success. Any other code reports failure with the response text.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.action.ActionDao;
import com.alnedex.se.model.up.ReturnComment;

import org.json.JSONException;
import org.json.JSONObject;

class CommentListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	CommentListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		if ((this.callback != null) && (response != null)) {
			try {
				// getInt throws when code is missing or not numeric. That lands in the catch and
				// is reported as failure with the exception text.
				if (200 == response.getInt("code")) {
					ReturnComment returnComment = ActionDao
							.parsecomment(response);
					if (this.callback != null)
						this.callback.onSuccess(returnComment);
				} else {
					this.callback.onFailure(""
							+ response);
				}
			} catch (JSONException e) {
				this.callback.onFailure(e.toString());
			}
		} else {
			this.owner.log.e("callback or response is null !!!");
		}
	}
}
