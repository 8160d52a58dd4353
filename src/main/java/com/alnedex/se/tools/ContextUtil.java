/*
 * Static helpers around Context: finding the current process name, thin wrappers for registering
 * receivers and sending broadcasts, and starting an activity from any kind of Context.
 */
package com.alnedex.se.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alnedex.se.model.MustParam;
import com.alnedex.core.tools.LogTools;

public class ContextUtil {
	/**
	 * Matches this process's pid against the running app processes, and returns null for a null
	 * context or when no entry matches.
	 */
	public static String getProcessName(Context context) {
	      String processName = null;
	      if (context != null) {
	         int pid = android.os.Process.myPid();
	         ActivityManager mActivityManager = (ActivityManager) context
	               .getSystemService(Context.ACTIVITY_SERVICE);
	         for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
	               .getRunningAppProcesses()) {
	            if (appProcess.pid == pid) {
	               processName = appProcess.processName;
	               break;
	            }
	         }
	      }
	      return processName;
	   }
	
	public static Intent registerReceiver(Context c, BroadcastReceiver receiver, IntentFilter filter){
	    return c.registerReceiver(receiver, filter);
	}
	
	public static void sendBroadcast(Context c, Intent intent){
	    c.sendBroadcast(intent);
	}
	
	public static void startActivity(Context c, Intent intent){
		// A non-Activity context needs NEW_TASK to start an activity, and CLEAR_TASK also clears
		// that task. The current uid is added as an extra only on this path.
		if(!(c instanceof Activity)){
			LogTools.showLogA("调起Activity，context不是activity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    intent.putExtra(MustParam.UID, MustParam.newInstance(c).getUid());
		}
		c.startActivity(intent);
	}
	
}
