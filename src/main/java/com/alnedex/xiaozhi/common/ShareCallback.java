/*
 * Handles the reply to a share report by unregistering ShareHelper's name from the manager, on
 * success and failure alike. The success value is ignored, and a null manager skips the call.
 */
package com.alnedex.xiaozhi.common;

import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;

final class ShareCallback extends DownloadCallback {

	final PiflowInfoManager manager;
	ShareCallback(PiflowInfoManager manager) {
		this.manager = manager;
	}
	@Override
	public void onSuccess(Object o) {
		unregisterShare((String) o);
	}

	public void unregisterShare(String s){
		if (manager != null) {
			manager.unRegister(ShareHelper.class.getName());
		}
	}

	@Override
	public void onFailure(String error) {
		if (manager != null) {
			manager.unRegister(ShareHelper.class.getName());
		}
	}
}
