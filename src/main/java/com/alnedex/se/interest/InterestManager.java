/*
 * Process-wide singleton that forwards interest requests to the AgreeMentImplVolley singleton,
 * always passing the Context kept from its own creation. Later getInstance calls reuse that
 * Context and ignore the one they pass. release clears both the instance and the Context, so the
 * next getInstance builds a fresh manager. The save and update methods drop empty input without
 * ever invoking the callback.
 */
package com.alnedex.se.interest;

import android.content.Context;
import android.text.TextUtils;

import com.alnedex.se.Manager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.http.AgreeMentImplVolley;

import java.util.List;

public class InterestManager extends Manager {

	private Context mcontext;
	private static InterestManager instance;

	public static synchronized InterestManager getInstance(Context context,
			String target) {
		if (instance == null) {
			instance = new InterestManager(context);
		}
		// This runs on every getInstance call, not only when the instance is first created.
		register(target);

		return instance;
	}

	private InterestManager(Context context) {
		mcontext = context;
	}

	@Override
	protected void release() {
		instance = null;
		mcontext = null;

	}

	public void getUserInterests(
			DownloadCallback<List<UserInterest>> callback) {
		AgreeMentImplVolley.getInstance(mcontext).getUserInterests(callback);
	}

	public void getAllInterests(DownloadCallback<List<UserInterest>> callback) {
		AgreeMentImplVolley.getInstance(mcontext).getAllInterests(callback);
	}

	public void saveCustomInterest(List<UserInterest> list,
			DownloadCallback<Result> callback) {
		// 保存用户兴趣
		if (list != null && list.size() >= 1) {
			AgreeMentImplVolley.getInstance(mcontext).updateNewInterests(list, callback);
		} else {
			// The callback is never called on this path, so a caller waiting on it gets no reply.
			log.i("list is null !!!");
		}
	}

	public void updateCustomInterest(String str,
			DownloadCallback<Result> callback) {
		if (!TextUtils.isEmpty(str)) {
			AgreeMentImplVolley.getInstance(mcontext).updateCustomInterests(str, callback);
		}

	}
}
