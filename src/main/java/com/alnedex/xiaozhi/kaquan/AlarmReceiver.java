/*
 * Turns a broadcast into a status-bar reminder: it reads the url, title and id extras, then posts
 * a notification whose ticker says the titled event starts in 30 minutes. Tapping the notification
 * opens kaWebViewActivity on the url, and the notification is posted under the same id.
 */
package com.alnedex.xiaozhi.kaquan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.kabao.ui.kaWebViewActivity;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String str = "";
		String title = "";
		long id = 0;

		if (intent!=null) {
			str = StringUtils.isNotEmpty(intent.getStringExtra("url"))?intent.getStringExtra("url"):"";
			title = StringUtils.isNotEmpty(intent.getStringExtra("title"))?intent.getStringExtra("title"):"";
			// A missing id becomes 0. The id is cast to int for both the PendingIntent request
			// code and the notification id, so values outside int range are truncated by the cast.
			id = intent.getLongExtra("id", 0);
		}

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

		String ticker = "【" + title + "】活动还有30分钟就开始了哦！";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.ic_launcher, ticker, when);
		// FLAG_AUTO_CANCEL removes the notification from the bar once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		CharSequence contentTitle = "活动即将开始";
		CharSequence contentText = "【" + title + "】活动即将开始！请点击";
		Intent notificationIntent = new Intent(context, kaWebViewActivity.class);
		notificationIntent.putExtra("url", str);
		notificationIntent.putExtra("title", "活动详情");
		// The request code id, combined with FLAG_UPDATE_CURRENT, makes a later alarm with the
		// same id reuse the existing PendingIntent with the new url extra. Alarms with different
		// ids keep separate intents.
		PendingIntent contentIntent = PendingIntent.getActivity(context, (int) id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		mNotificationManager.notify((int) id, notification);

	}

}
