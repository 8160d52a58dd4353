package com.alnedex.newpiflow.account;

import android.content.Context;
import android.content.Intent;

import com.alnedex.core.tools.LogTools;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * The flow app's QQ account: the screens that share or sign in through QQ hand the results of
 * QQ's screens back here (onActivityResult), for the QQ SDK to finish the call.
 */
public class TencentAccountBiz {

	private static TencentAccountBiz instance;

	private final IUiListener resultListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			// Only logged. A response that is not a JSONObject is logged as empty.
			LogTools.showLog("tencent", "QQ done: " + (response instanceof JSONObject ? response : ""));
		}

		@Override
		public void onError(UiError error) {
			LogTools.showLog("tencent", "QQ error: " + error);
		}

		@Override
		public void onCancel() {
			LogTools.showLog("tencent", "QQ cancelled");
		}
	};

	/**
	 * context is not used; one instance serves every screen.
	 */
	public static synchronized TencentAccountBiz getInstance(Context context) {
		if (instance == null) {
			instance = new TencentAccountBiz();
		}
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Must be called from the screen's onActivityResult for QQ's result to reach
		// resultListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, resultListener);
	}
}
