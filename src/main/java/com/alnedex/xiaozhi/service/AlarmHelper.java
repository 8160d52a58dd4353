/*
 * Schedules and cancels a one-shot wall-clock alarm that starts NotificationService with an
 * "ALARM" extra, which the service reads as a signal to fetch heartbeat info again.
 */
package com.alnedex.xiaozhi.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class AlarmHelper {
	
	public static void scheduleAlarm(Context context, long delaySeconds) {
		Intent intent = new Intent(context, NotificationService.class);
		intent.putExtra("ALARM", delaySeconds);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);  
		// The trigger time adds a random 0–299,999 ms on top of delaySeconds; for example, 480 s
		// fires 480,000–779,999 ms from now. RTC does not wake a sleeping device, so the alarm
		// fires when the device next wakes.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()+1000*delaySeconds + new Random().nextInt(300000), pendingIntent);  
	}
	
	public static void cancelAlarm(Context context) {
		Intent intent = new Intent(context, NotificationService.class);
		// Extras are not part of intent matching, so this same service intent with request code 0
		// finds the alarm scheduled above.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);  
		alarmManager.cancel(pendingIntent);  
	}
}
