/*
 * A background service that fetches heartbeat info through PiflowInfoManager, once on creation and
 * again on each start with a non-zero ALARM extra, which AlarmHelper sets. Each fetch gives a new
 * HeartInfoCallback this service, and its result schedules the next alarm.
 */
package com.alnedex.xiaozhi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.PiflowInfoManager;

/**
 * 信息获取服务
 *
 */

public class NotificationService extends Service{
	/**
	 * Set in onCreate and cleared in onDestroy; HeartInfoCallback reads it for notifications and
	 * power management.
	 */
	Context context;
	CommonLog log = LogFactory.createLog();
	private PiflowInfoManager piflowManager;
	
	public NotificationService() { 
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		log.i("开启消息服务");
		this.context = this;
		// Registered under the class name, the same key onDestroy passes to unRegister.
		piflowManager = PiflowInfoManager.getInstance(getApplicationContext(), NotificationService.class.getName());
		
		requestHeartInfo();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
			long alarm = intent.getLongExtra("ALARM", 0);
			// A missing extra reads as 0, so starts from other callers, such as the boot receiver,
			// do not fetch again here.
			if(alarm != 0) {
				log.i("唤醒消息服务");
				requestHeartInfo();
			}
		}
		
        return super.onStartCommand(intent, flags, startId);
    }

	
	public void requestHeartInfo() {
		piflowManager.getPushHeartInfos(new HeartInfoCallback(this));
	}

	
	@Override
	public void onDestroy() {
		log.i("消息服务关闭");
		piflowManager.unRegister(NotificationService.class.getName());
		context = null;
		super.onDestroy();
	}
	
}
