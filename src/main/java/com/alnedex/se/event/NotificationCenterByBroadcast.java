/*
 * postBroadcast turns a target id into an action name and sends one permission-guarded broadcast
 * with the event name and any extras; any other id sends nothing.
 */
package com.alnedex.se.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.core.Manifest;

/**
 * 又是一个基于事件中心的多进程消息通信， 采用的是广播的方式进行消息的发送和接收，
 * 本类正如名称所描述的那样，只是负责消息的发送；接收参考{@link NotificationCenterBroadcastReceiver}
 *
 */
public class NotificationCenterByBroadcast extends NotificationCenter{

	/**
	 * Package-private so NotificationCenterBroadcastReceiver reads the name back with the same
	 * key.
	 */
	static final String EXTRA_EVENT_NAME = "EVENT_NAME";

	private static final String ACTION_NOTIFICATION_CENTER_MASTER = "ACTION_NOTIFICATION_CENTER_MASTER";
	private static final String ACTION_NOTIFICATION_CENTER_SECONDARY = "ACTION_NOTIFICATION_CENTER_SECONDARY";

	public synchronized void postBroadcast(Context context, int toProcess, String eventName, Bundle extra) {
		String action;
		if (toProcess == Event.BROADCAST_RECEIVER_MASTER_VIEW) {
			action = ACTION_NOTIFICATION_CENTER_SECONDARY;
		} else if (toProcess == Event.BROADCAST_RECEIVER_SECONDARY_VIEW) {
			action = ACTION_NOTIFICATION_CENTER_MASTER;
		} else {
			return;
		}
		Intent intent = new Intent(action);
		intent.putExtra(EXTRA_EVENT_NAME, eventName);
		if (extra != null) {
			// The extras are added after the name, so a Bundle holding an EVENT_NAME key overrides
			// the eventName argument.
			intent.putExtras(extra);
		}
		context.sendBroadcast(intent, Manifest.permission.xiaozhi);
	}

}
