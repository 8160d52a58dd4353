package com.alnedex.xiaozhi.thirdpartylogin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Hands a share to QQ空间 to the QQ SDK on the UI thread; its answer is logged.
 */
class TencentShareImageTask implements Runnable, IUiListener {
	/**
	 * The manager is held only to reach its Tencent instance and its share log.
	 */
	private final TencentAccountManager manager;
	private final Activity context;
	private final Bundle params;

	TencentShareImageTask(TencentAccountManager manager, Activity context, Bundle params) {
		this.manager = manager;
		this.context = context;
		this.params = params;
	}

	@Override
	public void run() {
		// This task is also the SDK's listener, so the answer is only logged and is never passed
		// back to the caller.
		TencentAccountManager.getTencent(manager).shareToQzone(context, params, this);
	}

	@Override
	public void onComplete(Object response) {
		TencentAccountManager.getLogForShare(manager).i("shareToQzone: " + response);
	}

	@Override
	public void onError(UiError error) {
		TencentAccountManager.getLogForShare(manager).e("shareToQzone error: " + error.errorCode + " " + error.errorMessage);
	}

	@Override
	public void onCancel() {
		TencentAccountManager.getLogForShare(manager).i("shareToQzone cancelled");
	}
}
