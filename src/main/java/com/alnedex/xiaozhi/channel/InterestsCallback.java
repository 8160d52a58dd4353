package com.alnedex.xiaozhi.channel;

import android.view.View;
import android.widget.GridView;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.interest.UserInterest;

import java.util.List;

/**
 * 全部频道(已去掉用户已有的)回来后放进下方的待添加表格
 */
class InterestsCallback extends DownloadCallback<List<UserInterest>> {

	final ChannelShowActivity activity;

	InterestsCallback(ChannelShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<UserInterest> list) {
		// The screen may have closed while the request ran; its views are left alone then.
		if (activity.isFinishing()) {
			return;
		}
		// Loading is dismissed before the empty check, so an empty result simply shows no grid.
		ChannelShowActivity.dismissLoading(activity);
		if (list == null || list.size() < 1) {
			return;
		}
		DeleteAdapter adapter = ChannelShowActivity.getDeleteAdapter(activity);
		// The first result creates the adapter; later results merge into it by id.
		if (adapter == null) {
			adapter = ChannelShowActivity.setDeleteAdapter(activity, new DeleteAdapter(activity, list));
		} else {
			adapter.updateData(list);
		}
		GridView grid = ChannelShowActivity.getDeleteGrid(activity);
		// The adapter and the activity's click listener are set again on every result.
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(activity);
		ChannelShowActivity.getDeleteLayout(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(String info) {
		if (activity.isFinishing()) {
			return;
		}
		ChannelShowActivity.getLogger(activity).i("getAllInterests onFailure: " + info);
		ChannelShowActivity.getLoadingAnimation(activity).stop();
		ChannelShowActivity.getLoadingImage(activity).setVisibility(View.GONE);
		// The empty text's drawable is dropped so only the failure message shows.
		ChannelShowActivity.getEmptyText(activity).setCompoundDrawables(null, null, null, null);
		ChannelShowActivity.getEmptyText(activity).setText(info);
		ChannelShowActivity.getEmptyText(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onError() {
		if (activity.isFinishing()) {
			return;
		}
		// Unlike onFailure, this leaves the error view to displayNetworkError.
		ChannelShowActivity.getLoadingAnimation(activity).stop();
		ChannelShowActivity.displayNetworkError(activity);
	}
}
