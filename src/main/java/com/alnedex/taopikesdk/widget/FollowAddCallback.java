/*
 * Handles a request's result for a FollowCheckedView. On success it sets the view checked and
 * tells the optional FollowStateListener. On failure it toasts the error and leaves the checked
 * state alone. Both paths clear the view's requesting flag.
 */
package com.alnedex.taopikesdk.widget;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.callback.ResultCallback;

class FollowAddCallback extends ResultCallback<String> {
	final FollowCheckedView checkedView;
	final FollowStateListener stateListener;

	FollowAddCallback(FollowCheckedView checkedView, FollowStateListener stateListener) {
		this.checkedView = checkedView;
		this.stateListener = stateListener;
	}

	@Override
	public void onSuccess(String ss) {
		checkedView.setChecked(true);
		if (stateListener != null) {
			stateListener.onStateChanged(true);
		}
		checkedView.requesting = false;
	}

	@Override
	public void onFailure(String errorMsg) {
		ToastUtils.showShort(checkedView.getContext(), errorMsg);
		checkedView.requesting = false;
	}

}
