package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.InterestByGender;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterestBiz {

    CommonLog log = LogFactory.createLog();
    
	private AgreeMentImplVolley agreeMentImplVolley;

	private static InterestBiz interestBiz;

	private InterestBiz(Context context) {
		agreeMentImplVolley = new AgreeMentImplVolley(context);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance. Only the first Context
	 * passed is used.
	 */
	public static synchronized InterestBiz getInstance(Context context) {
		if (interestBiz == null) {
			interestBiz = new InterestBiz(context);
		}
		return interestBiz;
	}

	public void getInterest(int cache, final DownloadCallback<InterestByGender> callback) {
		agreeMentImplVolley.getInterestsByUser(cache, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// A JSONException while parsing is reported as a failure with a fixed message.
					// The callback is also passed to the request for its own failure path.
					InterestByGender interestGen = InterestByGender.parce(response);
					callback.onSuccess(interestGen);
				} catch (JSONException e) {
					callback.onFailure("json exception");
				}
			}
		}, callback);
	}

	/**
	 * Clears only the static reference. The next getInstance call then builds a new instance with
	 * a fresh AgreeMentImplVolley.
	 */
	public void release() {
		interestBiz = null;
	}

	public void saveCustomInterest(Set<String> interests, final DownloadCallback<Result> callback) {
		agreeMentImplVolley.updateInterests(interests, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Result result = Result.parse(response);
				// A response that cannot be parsed into a Result fails with a null message. Any
				// code other than 200 fails with an empty message.
				if (result == null) {
					log.i("result is null !");
                    callback.onFailure(null);
				} else if (result.getCode() == 200) {
					callback.onSuccess(result);
				} else {
					callback.onFailure("");
				}

			}
		});
	}

	public void updateCustomInterest(final DownloadCallback<HashSet<String>> callback) {
		agreeMentImplVolley.getInterests(new DownloadCallback<List<String>>() {

			@Override
			public void onFailure(String msg) {
				callback.onFailure(null);
			}

			@Override
			public void onSuccess(List<String> ts) {
				// An empty or null list invokes neither callback method, so callers get no reply
				// in that case.
				if (ts == null || ts.size() <= 0) {
				} else {
					int count = ts.size();
					// The set is sized to the list length. Duplicate entries collapse, so the set
					// may end up smaller than the list.
					HashSet<String> temp = new HashSet<String>(count);
					for (int i = 0; i < count; i++) {
						temp.add(ts.get(i));
					}
					callback.onSuccess(temp);
				}
			}

		});

	}
}
