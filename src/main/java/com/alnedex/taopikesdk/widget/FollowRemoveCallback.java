/*
 * Handles a request's result for a FollowCheckedView. On success it unchecks the view and tells
 * the optional FollowStateListener. On failure it toasts the error and leaves the checked state
 * unchanged. Both paths end by clearing the view's requesting flag.
 */
package com.alnedex.taopikesdk.widget;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.callback.ResultCallback;

class FollowRemoveCallback extends ResultCallback<String> {
	final FollowCheckedView checkedView;
	final FollowStateListener stateListener;

	FollowRemoveCallback(FollowCheckedView checkedView, FollowStateListener stateListener) {
		this.checkedView = checkedView;
		this.stateListener = stateListener;
	}

	@Override
	public void onSuccess(String ss) {
		checkedView.setChecked(false);
		if (stateListener != null) {
			stateListener.onStateChanged(false);
		}
		checkedView.requesting = false;
	}

	@Override
	public void onFailure(String errorMsg) {
		ToastUtils.showShort(checkedView.getContext(), errorMsg);
		checkedView.requesting = false;
	}

}
