package com.alnedex.xiaozhi.kaquan.ui;

import android.view.View;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ka.ActsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the loaded activities (ongoing, then not started, then ended, by the server's time) and
 * then loads the followed ones.
 */
class ActListCallback extends DownloadCallback<ActsInfo> {

	CommonLog log = LogFactory.createLog();

	final UserKaActivity activity;

	ActListCallback(UserKaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ActsInfo info) {
		activity.loadImg.setVisibility(View.GONE);
		activity.actListView.stopRefresh();
		if (info != null && info.actInfos != null) {
			// The server's time is in seconds: it is stored as refreshCount and multiplied by 1000
			// to show the refresh time.
			UserKaActivity.refreshCount = info.time;
			activity.actListView.setRefreshTime(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(info.time * 1000L)));
			// The list is replaced only when the reply is usable; otherwise the old items stay.
			activity.actList.clear();
			activity.actList.addAll(activity.filterActsByTime(info.actInfos, info.time));
		}
		activity.actAdapter.notifyDataSetChanged();
		activity.actEmptyView.setVisibility(activity.actList.isEmpty() ? View.VISIBLE : View.GONE);
		// The followed list is loaded only after a successful activity load; onFailure does not
		// load it.
		activity.loadFocusList();
	}

	@Override
	public void onFailure(String info) {
		log.e("activities not loaded: " + info);
		activity.loadImg.setVisibility(View.GONE);
		activity.actListView.stopRefresh();
		activity.actEmptyView.setVisibility(activity.actList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
