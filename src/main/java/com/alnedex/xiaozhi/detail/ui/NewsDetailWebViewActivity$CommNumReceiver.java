/*
 * Receives comment-count broadcasts, stores the new count in the activity's news info and redraws
 * the comment badge from it.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.core.utils.StringUtils;

public class NewsDetailWebViewActivity$CommNumReceiver extends BroadcastReceiver {
	
	final NewsDetailWebViewActivity activity;
	
	public NewsDetailWebViewActivity$CommNumReceiver(NewsDetailWebViewActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// If the broadcast has no comm_num extra, the stored count is the default, so the
			// badge is redrawn with the same value.
			int commNum = intent.getIntExtra("comm_num", activity.newsInfo.cnum);
			activity.newsInfo.cnum = commNum;
			activity.setCommentBadge(StringUtils.getNum(commNum));
		}
	}
}
