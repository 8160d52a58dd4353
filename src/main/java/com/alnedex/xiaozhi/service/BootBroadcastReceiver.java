/*
 * Starts NotificationService on any broadcast it receives, but only while push is enabled in
 * SettingsPrefs.
 */
package com.alnedex.xiaozhi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alnedex.xiaozhi.application.SettingsPrefs;

/**
 * 收到开机广播Boot_Completed后,自动运行Service的实现:
 */
public class BootBroadcastReceiver extends BroadcastReceiver {  
    @Override  
    public void onReceive(Context context, Intent intent) {  
		Log.v("TAG", "开机自动服务自动启动.....");  
        // 推送开关打开时启动消息服务
        if(SettingsPrefs.isPushEnabled(context)) {
        	// No ALARM extra is set, so a fetch happens only through onCreate; if the service is
        	// already running, this start triggers no fetch.
        	context.startService(new Intent(context, NotificationService.class));
        }
    }  
}
