package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.xiaozhi.R;

/**
 * While the preview is in front: if the network goes during an upload, the reminder is shown.
 */
class NetworkMonitor extends BroadcastReceiver {

	final Context context;
	final KayikaPreViewUploadActivity activity;

	NetworkMonitor(Context context, KayikaPreViewUploadActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	void enable() {
		// Each enable needs one disable: unregisterReceiver throws if this receiver is not
		// registered.
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	void disable() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only state 1, the uploading state, reminds. A change in any other state, or one that
		// leaves the network up, shows nothing.
		if (activity.uiState == 1 && !NetWorkUtil.isNetworkAvailable(context)) {
			activity.showRemindDialog(R.string.dialog_kayika_net_remind_no_net);
		}
	}
}
