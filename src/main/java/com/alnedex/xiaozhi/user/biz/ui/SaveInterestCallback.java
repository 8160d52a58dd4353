package com.alnedex.xiaozhi.user.biz.ui;

import android.widget.Toast;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.event.Event;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;

/**
 * Result of saving the picked interests: on success the feeds are told the interests changed and
 * the screen closes; a failure keeps the screen with a toast.
 */
class SaveInterestCallback extends DownloadCallback<Result> {
	final UserInterestActivity activity;

	SaveInterestCallback(UserInterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Result result) {
		// The progress dialog is closed first on both paths.
		DialogHelper.dismissDialog(UserInterestActivity.getProgressDialog(activity));
		UserInterestActivity.getCommonLog(activity).i("save interests: " + result);
		// The feeds are told before the screen closes.
		NContext.getInstance().getNotificationCenter().postNotification(Event.INTEREST_CHANGE, null);
		ToastUtils.show(activity, R.string.interest_saved, Toast.LENGTH_SHORT);
		activity.finish();
	}

	@Override
	public void onFailure(String info) {
		DialogHelper.dismissDialog(UserInterestActivity.getProgressDialog(activity));
		// On failure the screen stays open, so the picks can be saved again.
		ToastUtils.show(activity, R.string.network_error, Toast.LENGTH_SHORT);
	}
}
