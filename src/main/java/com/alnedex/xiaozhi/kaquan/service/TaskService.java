/*
 * Started service that clears the static, process-wide taskIds list whenever its start intent is
 * non-null. It then posts a TaskRunnable, built with this service, to a Handler on the calling
 * thread.
 */
package com.alnedex.xiaozhi.kaquan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;


public class TaskService extends Service{
	
	public static List<Integer> taskIds = new ArrayList<Integer>();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			// taskIds is static and shared; a null start intent leaves it untouched.
			taskIds.clear();
		}
		scheduleTask();
		return super.onStartCommand(intent, START_STICKY,startId);
	}
	
	private void scheduleTask(){
		Handler h = new Handler();
		h.postAtTime(new TaskRunnable(this), 1000);
	}

}
