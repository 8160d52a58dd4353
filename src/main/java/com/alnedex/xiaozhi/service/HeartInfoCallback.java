/*
 * Handles the result of a heartbeat fetch started by NotificationService. Every outcome re-arms
 * the wake-up alarm, which keeps the fetch cycle going. A successful result uses the server's
 * interval or 480 s, and turns each returned item into a news notification. A null result and a
 * failure both retry after 480 s. The service reference supplies the context and log.
 */
package com.alnedex.xiaozhi.service;

import android.os.PowerManager;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.Imgs;
import com.alnedex.se.model.flownew.PushHeartInfo;
import com.alnedex.se.model.flownew.PushHeartInfos;
import com.alnedex.xiaozhi.common.NewsNotifier;

import java.util.ArrayList;
import java.util.List;

class HeartInfoCallback extends DownloadCallback {
	
	final NotificationService service; 
	
	HeartInfoCallback(NotificationService service) {
		this.service = service;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object object) {
		if(object==null) {
			// An empty heartbeat result retries after the default 480 s.
			AlarmHelper.scheduleAlarm(service, 480);
			return;
		}
		handleHeartInfos((PushHeartInfos)object);
	}

	@Override
	public void onLoading(String taskId, long recvNum, int recvPercent) {
	}

	@Override
	public void onFailure(String taskId) {
		service.log.i("NotificationService, onFailure : "+taskId);
		AlarmHelper.scheduleAlarm(service, 480);
	}
	
	public void handleHeartInfos(PushHeartInfos heartInfos) {
		if(heartInfos!=null) {
			service.log.i("t : "+heartInfos.getNewInfos());
			List<PushHeartInfo> list = heartInfos.getNewInfos();
			// A non-positive server interval falls back to 480 s; alarm 600 schedules 600 s plus
			// AlarmHelper's random 0–300 s, while alarm 0 schedules 480 s.
			long alarm = (heartInfos.getAlarm()>0) ? heartInfos.getAlarm() : 480;
			// The alarm is re-armed before the list is checked, so a result with no items still
			// keeps the cycle alive.
			AlarmHelper.scheduleAlarm(service, alarm);
			if(list==null)
				return;
			for (int i = 0, len = list.size(); i < len; i++) {
				PushHeartInfo heartInfo = list.get(i);
				FlowNewsinfo newsinfo = new FlowNewsinfo();
				newsinfo.action = heartInfo.action;
				newsinfo.title = heartInfo.newstitle;
				newsinfo.desc = heartInfo.contentDesc;
				newsinfo.id = heartInfo.id;
				Imgs imgs = heartInfo.imgs;
				if (imgs != null) {
					// A heartbeat item carries at most one image, wrapped here as a one-element
					// list; without one, newsinfo.imgs is not assigned.
					newsinfo.imgs = new ArrayList<Imgs>();
					newsinfo.imgs.add(imgs);
				}
				newsinfo.type = heartInfo.type;
				// The stored time is the local receive time in epoch seconds, not a server value.
				newsinfo.tm = System.currentTimeMillis() / 1000;
				newsinfo.src = heartInfo.src;
				newsinfo.html = heartInfo.link;
				if (newsinfo != null) {
					// This path passes 2 and no task or message ids, where PushBroadcastReceiver
					// passes 3 with both ids; the item's own title goes as the last argument,
					// separately from newstitle.
					NewsNotifier.showNewsNotification(service.context, newsinfo, newsinfo.id, 2, null, null, heartInfo.title);
					
					// 屏幕关闭时点亮屏幕
					PowerManager powerManager = (PowerManager) service.context.getSystemService(service.context.POWER_SERVICE);
					if(!powerManager.isScreenOn()) {
						@SuppressWarnings("deprecation")
						PowerManager.WakeLock wLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK , "bright");  
				        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire; releasing at once
				        // lets it time out normally.
				        wLock.acquire();  
				        wLock.release();
					}
				}
			}
			list.clear();
		}
	}
	
}
