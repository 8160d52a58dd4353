/*
 * Re-posts cross-process broadcasts on this process's own notification center. register attaches
 * one shared, permission-guarded receiver for the secondary action, and onReceive turns each
 * matching Intent into a local postNotification carrying its extras. unregister detaches the
 * receiver and forgets it, so a later register starts from a new object.
 */
package com.alnedex.se.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alnedex.core.Manifest;
import com.alnedex.se.NContext;

/**
 * 要实现多进程消息通信， 多进程的消息发送：
 * NContext.getInstance().getNotificationCenterByBroadcast()
 * .postBroadcast(Context, int, String, Bundle); 多进程的消息接收：
 * NotificationCenterBroadcastReceiver
 * .register(Context, int)/unregister(Context, int)
 * 
 */
public class NotificationCenterBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Must equal the action NotificationCenterByBroadcast.postBroadcast sends for
	 * BROADCAST_RECEIVER_MASTER_VIEW.
	 */
	private static final String ACTION_NOTIFICATION_CENTER_SECONDARY = "ACTION_NOTIFICATION_CENTER_SECONDARY";

	private static NotificationCenterBroadcastReceiver mMainReceiver = null;

	public static void register(Context context, int id) {
		if (id == Event.BROADCAST_RECEIVER_MASTER_VIEW) {
			if (mMainReceiver == null) {
				mMainReceiver = new NotificationCenterBroadcastReceiver();
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_NOTIFICATION_CENTER_SECONDARY);
			context.registerReceiver(mMainReceiver, filter,
					Manifest.permission.xiaozhi, null);
		} else {
			// Any id other than the master-view one is rejected.
			throw new UnsupportedOperationException();
		}
	}

	public static void unregister(Context context,
			int id) {
		if (id == Event.BROADCAST_RECEIVER_MASTER_VIEW) {
			if (mMainReceiver != null) {
				// Android throws IllegalArgumentException for a receiver that is not registered;
				// it is ignored so the field is still cleared.
				try {
					context.unregisterReceiver(mMainReceiver);
				} catch (IllegalArgumentException e) {

				}
				mMainReceiver = null;
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_NOTIFICATION_CENTER_SECONDARY.equals(action)) {
			String eventName = intent
					.getStringExtra(NotificationCenterByBroadcast.EXTRA_EVENT_NAME);
			// A missing or empty event name drops the broadcast. The extras passed on still
			// contain the EXTRA_EVENT_NAME entry.
			if (eventName != null && eventName.length() >= 1) {
				NContext
						.getInstance()
						.getNotificationCenter()
						.postNotification(eventName, intent.getExtras());
			}
		}

	}

}
