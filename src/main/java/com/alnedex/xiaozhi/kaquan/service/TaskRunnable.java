package com.alnedex.xiaozhi.kaquan.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.KaManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ka.ActDetail;
import com.alnedex.se.model.ka.FocusActInfo;
import com.alnedex.se.model.ka.FocusActsInfo;
import com.alnedex.xiaozhi.kaquan.AlarmReceiver;

/**
 * Asks for the activities of the followed sources and sets an AlarmReceiver reminder 30 minutes
 * before each one that has not started yet. The ids already set are kept in TaskService.taskIds.
 */
class TaskRunnable extends DownloadCallback<FocusActsInfo> implements Runnable {

	/** AlarmReceiver tells the user the activity starts in 30 minutes. */
	static final long REMIND_BEFORE = 30 * 60 * 1000L;

	CommonLog log = LogFactory.createLog();

	final Service service;

	TaskRunnable(Service service) {
		this.service = service;
	}

	@Override
	public void run() {
		// This object receives the reply in onSuccess or onFailure.
		KaManager.getInstance(service.getApplicationContext(), "TaskService").getFocousActive(this, 1);
	}

	@Override
	public void onSuccess(FocusActsInfo info) {
		if (info == null || info.data == null) {
			return;
		}
		AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
		for (FocusActInfo source : info.data) {
			if (source.ActDetails == null) {
				continue;
			}
			for (ActDetail act : source.ActDetails) {
				// getStm() is in seconds. For example, a start at 7,200 s becomes 7,200,000 ms,
				// minus 1,800,000 ms, which gives a reminder at 5,400,000 ms.
				long remindAt = act.getStm() * 1000L - REMIND_BEFORE;
				// Reminders already due are skipped, as are activities whose id is already in
				// taskIds, so a rerun sets no duplicate alarms.
				if (remindAt <= System.currentTimeMillis() || TaskService.taskIds.contains((int) act.id)) {
					continue;
				}
				Intent intent = new Intent(service, AlarmReceiver.class);
				intent.putExtra("url", act.getBurl() + "?param=" + act.id);
				intent.putExtra("title", act.title);
				intent.putExtra("id", act.id);
				alarmManager.set(AlarmManager.RTC_WAKEUP, remindAt,
						PendingIntent.getBroadcast(service, (int) act.id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
				// The id is recorded only after its alarm is set.
				TaskService.taskIds.add((int) act.id);
				log.i("activity reminder set: " + act.id + " " + act.title);
			}
		}
	}

	@Override
	public void onFailure(String info) {
		log.e("followed activities not loaded: " + info);
	}
}
