/*
 * Builds the status-bar notification for an ad download. Removing or tapping it sends a cancel
 * broadcast that carries the ad's id and download URL. A legacy Notification is filled first only
 * to hold the icon and the PendingIntent, and Notification.Builder then builds the returned
 * notification from those.
 */
package com.alnedex.adse.tools;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.alnedex.core.tools.LogTools;

public class NotificationUtil {
	
	/**
	 * Returns a notification whose tap and swipe-away both fire the same cancel broadcast, with
	 * "正在连接中..." as its starting text.
	 */
	@SuppressWarnings({"deprecation" })
	public static Notification createDownAppNotification(Context context, String adName, int id, String downUrl ) {
		LogTools.showLog("wf", "make a cancelable noti!!!");
		Notification notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = adName;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        
        // deleteIntent 是一个接收消息的PendingIntent, 当清除一个单独的通知或者服务release一个清除所有通知的广播，这个PendingIntent就会被执行
        Intent intent = new Intent();
        intent.putExtra("id", id );
        intent.setAction("task_cancel_download_wf_hard_ad");
        intent.putExtra("hardAdUrl", downUrl);
        // The id is also the request code, so each ad id gets its own PendingIntent. With
        // FLAG_UPDATE_CURRENT, a second call with the same id replaces the extras of the existing
        // one instead of creating another.
        notification.deleteIntent = PendingIntent.getBroadcast( context, 
        												   id,
        		                                           intent, 
        		                                           PendingIntent.FLAG_UPDATE_CURRENT );
       
        //下拉显示的信息
        notification = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(adName).setAutoCancel(true)
        		.setContentTitle(adName).setContentText("正在连接中...").setContentIntent(notification.deleteIntent)
        		.setDeleteIntent(notification.deleteIntent).build();
		
		return notification;
	}
	
}
