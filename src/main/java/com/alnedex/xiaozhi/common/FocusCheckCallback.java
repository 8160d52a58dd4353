/*
 * Receives the reply of a follow-list request, merges its entries into the caller's list and tells
 * the owner's handler whether the id in srcId is among them. A match sends message what 1, no
 * match sends what 0, and a failed request sends what -1. Each message carries the same value as
 * an Integer object, so the handler can read either field.
 */
package com.alnedex.xiaozhi.common;

import android.util.Log;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ka.FocusActInfo;
import com.alnedex.se.model.ka.FocusActsInfo;

import java.util.List;

class FocusCheckCallback extends DownloadCallback {

	final WebAppInterface owner;
	final String srcId;
	final List focusList;

	FocusCheckCallback(WebAppInterface owner, String srcId, List focusList) {
		this.owner = owner;
		this.srcId = srcId;
		this.focusList = focusList;
	}

	@Override
	public void onSuccess(Object o) {
		handleFocusResult((FocusActsInfo) o);
	}

	/**
	 * When srcId is empty or not a number, myId stays at 0, so only an entry whose srcid is 0 then
	 * counts as a match.
	 */
	public void handleFocusResult(FocusActsInfo info) {
		long myId = 0;
		if (StringUtils.isNotEmpty(srcId)) {
			try {
				myId = Long.parseLong(srcId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (info != null && info.data != null) {
			focusList.addAll(info.data);
		}
		boolean isFocused = false;
		if (focusList != null && focusList.size() > 0) {
			for (int i = 0; i < focusList.size(); i++) {
				FocusActInfo focusInfo = (FocusActInfo) focusList.get(i);
				if (focusInfo.srcid == myId) {
					isFocused = true;
				}
			}
		}
		if (isFocused) {
			Log.d("", "已关注");
			owner.mHandler.sendMessage(owner.mHandler.obtainMessage(1,
					Integer.valueOf(1)));
		} else {
			owner.mHandler.sendMessage(owner.mHandler.obtainMessage(0,
					Integer.valueOf(0)));
			Log.d("", "未关注");
		}
	}

	@Override
	public void onFailure(String error) {
		owner.mHandler.sendMessage(owner.mHandler.obtainMessage(-1,
				Integer.valueOf(-1)));
		Log.d(owner.TAG, "getFocousActive请求失败！");
		if (StringUtils.isNotEmpty(error))
			Log.d(owner.TAG, error);
	}

}
