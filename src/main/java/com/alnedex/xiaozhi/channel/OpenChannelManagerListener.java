package com.alnedex.xiaozhi.channel;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * 打开频道管理, 带上当前的频道; 结果(100)回到 onActivityResult
 */
class OpenChannelManagerListener implements View.OnClickListener {

	final ChannelShowActivity activity;

	OpenChannelManagerListener(ChannelShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChannelManagerActivity.class);
		// A copy of the list is sent, so the manager cannot change this screen's list directly.
		// Its result comes back under request code 100.
		intent.putParcelableArrayListExtra("user_interests_data",
				new ArrayList<Parcelable>(ChannelShowActivity.getInterests(activity)));
		activity.startActivityForResult(intent, 100);
	}
}
