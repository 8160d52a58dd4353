/*
 * Receives a broadcast, logs it, and shows a XiaoBao success message through the application
 * instance.
 */
package com.alnedex.xiaozhi.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.application.XZAplication;

public class SendXiaoBaoResultBroatcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CommonLog log = LogFactory.createLog();
		log.d("SendXiaoBaoResultBroatcast " + "收到广播:发送小报成功！");
		// Seconds since the epoch, narrowed to int, become the message's first constructor
		// argument.
		long timetamp = System.currentTimeMillis() / 1000;
		XZAplication.getInstance().sendXiaoBaoMessage(new XiaoBaoMessage((int) timetamp, "小爆发送成功!", 3000), 0);
	}
}
