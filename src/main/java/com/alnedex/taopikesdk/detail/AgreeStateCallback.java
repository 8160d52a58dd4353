/*
 * Handles the topic-detail reply that PublishContentActivity requests when no agree id came with
 * the intent. It hides the network loading dialog and copies the stance code and both stance
 * labels into the activity. It then calls applyAgreeState to set up the radio group.
 */
package com.alnedex.taopikesdk.detail;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicDetailResult;
import com.alnedex.libsdk.request.callback.ResultCallback;
import com.alnedex.taopikesdk.helper.DialogHelper;

class AgreeStateCallback extends ResultCallback<TopicDetailResult.TopicDetail> {
	
	private final PublishContentActivity activity;
	
	AgreeStateCallback(PublishContentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(TopicDetailResult.TopicDetail result) {
		DialogHelper.dismissDialog(activity.netLoadingDialog);
		// A stance of 0 leaves agreeId as it was, so applyAgreeState takes its default branch. A
		// stance of 2 becomes "2" and locks the group on disagree.
		if(!"0".equals(String.valueOf(result.getAgreeState()))){
			activity.agreeId = String.valueOf(result.getAgreeState());
		}
		activity.agreeText = result.getAgreedesc();
		activity.disagreeText = result.getDisagreedesc();
		
		activity.applyAgreeState();
	}

	@Override
	public void onFailure(String errorString) {
		// On failure applyAgreeState is never called, so the radio group keeps no listener and no
		// labels.
		DialogHelper.dismissDialog(activity.netLoadingDialog);
		ToastUtils.showShort(activity, errorString);
	}

}
