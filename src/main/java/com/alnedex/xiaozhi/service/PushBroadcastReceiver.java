/*
 * Receives push-related broadcasts. Connectivity, unlock and boot broadcasts turn the PushManager
 * push service on or off to match the push setting. Any other action is read as a command bundle:
 * action 10001 carries a payload that handleMessage routes by its cmd range, and 10002 stores the
 * client id in MustParam. Payloads with cmd 0–998 go through dispatchPayload, which shows a news
 * notification for a version 1, cmd 301 message. Payloads with cmd 1000–1998 go to PushNotifier.
 * Exceptions are logged, not rethrown.
 */
package com.alnedex.xiaozhi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.FlownewDao;
import com.alnedex.se.model.flownew.Imgs;
import com.alnedex.se.model.flownew.PushHeartInfo;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.common.NewsNotifier;

import java.util.ArrayList;

import org.json.JSONObject;

public class PushBroadcastReceiver extends BroadcastReceiver {
	private CommonLog log = LogFactory.createLog();
	public PushBroadcastReceiver() {
		log.setTag("PushBroadcastReceiver");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			log.v("action="+action);
			// Only these three actions toggle the push service; every other action goes to the
			// command path.
			if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)||"android.intent.action.USER_PRESENT".equals(action)||"android.intent.action.BOOT_COMPLETED".equals(action)){
				if(SettingsPrefs.isPushEnabled(context.getApplicationContext())){
					//register push service if network connetivity changed
					PushManager.getInstance().initialize(context.getApplicationContext());
					PushManager.getInstance().turnOnPush(context.getApplicationContext());
				}else {
					//turn off push service
					PushManager.getInstance().turnOffPush(context.getApplicationContext());
				}
			}else {
				// Commands are dropped while push is disabled, before any extras are read.
				if(!SettingsPrefs.isPushEnabled(context.getApplicationContext())){
					log.v("received msg but push setting is false");
					return;
				}
				// A missing action key reads as 0 and hits default; a null bundle throws and is
				// logged by the catch below.
				Bundle bundle = intent.getExtras();
				log.v("CMD_ACTION="+bundle.getInt("action"));
				switch (bundle.getInt("action")) {
					case 10001:
						// 获取透传数据
						String taskid = bundle.getString("taskid");
						String messageid = bundle.getString("messageid");

						byte[] payload = bundle.getByteArray("payload");
						log.v("\ntaskid:"+taskid+"\nmessageid:"+messageid+"\nmsg:"+((payload!=null)?(new String(payload)) : "null"));
						
						// The return code is only logged.
						int retCode = handleMessage(context, taskid, messageid, payload);
						log.v("retCode:"+retCode);

						break;
					case 10002:
						// 获取ClientID(CID)
						String cid = bundle.getString("clientid");
						MustParam.getInstance(context).setCid(cid);
						log.v("cid:"+cid);
						break;
					default:
						break;
				}
			}
		} catch (Exception e) {
			log.e("PushBroadcastReceiver: "+ e.toString());
		}
	}
	
	private final int handleMessage(Context context, String taskid, String messageid, byte[] payload) {
		// Returns -1 for a null payload, -12 when cmd is missing, unparseable or outside both
		// ranges, -10 after a PushNotifier hand-off, and dispatchPayload's code for the low range.
		int ret = -1; // 未知错误
		if(payload!=null) {
			String data = new String(payload);

			int cmd = -1;
			try {
				JSONObject jsonObj = new JSONObject(data);
				if (jsonObj.has("cmd")) {
					cmd = jsonObj.getInt("cmd");
				}
				ret = -10;
			} catch (Exception e) {
				e.printStackTrace();
				ret =  -11; // json解析错误
			}

			// Upper bounds are exclusive: cmd 301 goes to dispatchPayload, while 999 and 1999 fall
			// to the unknown branch.
			if(cmd>=0 && cmd<999) {
				//taopike 消息
				ret = dispatchPayload(context, taskid, messageid, data);
			}else if(cmd>=1000 && cmd<1999) {
				//taokandan 消息
				PushNotifier.handlePush(context, data);
			}else {
				log.v("cmd:"+cmd+" unknown !");
				ret =  -12; // json
			}
		}
		return ret;
	}
	
	/**
	 * Only a payload with ver 1, cmd 301 and a data object keeps retCode at 0. Any other shape
	 * ends at -4, and any exception, including a failed parse of data, gives -5. Only code 0
	 * reaches the handlers.
	 */
	private final int dispatchPayload(Context context, String taskid, String messageid, String payload) {
		if(payload==null) { return -1; }// 空数据错误
		int retCode = 0;
		int cmd = -1;
		int ver = -1;
		PushHeartInfo heartInfo = null;
		try {
			JSONObject jsonObj = new JSONObject(payload);
			if (jsonObj.has("ver")) {
				ver = jsonObj.getInt("ver");
			}else {
				retCode = -2; // 不能识别版本,服务器下推协议错误
			}
			if (jsonObj.has("cmd")) {
				cmd = jsonObj.getInt("cmd");
			}else {
				retCode = -3; // json解析完成，但缺少必要字段，服务器下推协议错误，cmd不存在
			}
			if(ver==1 && cmd == 301 && jsonObj.has("data")) {
				JSONObject jsonNewsinfo = jsonObj.getJSONObject("data");
				heartInfo = FlownewDao.parsePush(jsonNewsinfo);
			}else {
				retCode = -4; // 服务器下推新版本协议，老旧版本无法识别
			}
		} catch (Exception e) {
			e.printStackTrace();
			retCode = -5;
		}
		
		if(retCode==0) {
			// The flag holds isInBackground(). When false, every listed cmd is dispatched; when
			// true, only 301 is handled and the rest are logged and dropped.
			boolean isAppLaunched = ((XZAplication)context.getApplicationContext()).isInBackground();
			int handCmdRetCode = 0;
			if(!isAppLaunched)
			{
				switch (cmd) {
				case 101:
					handCmdRetCode = handleCmd101(context);// 打开搜索界面
					break;
				case 102:
					handCmdRetCode = handleCmd102(context); // 展示图片详情页
					break;
				case 103:
					handCmdRetCode = handleCmd103(context); // 展示视频详情页
					break;
				case 201:
					handCmdRetCode = handleCmd201(context); // 获取App端参数(python调用)
					break;
				case 202:
					handCmdRetCode = handleCmd202(context); // 展示频道
					break;
				case 301:
					handCmdRetCode = handleNews(context, heartInfo, taskid, messageid);
					break;
				default:
					handCmdRetCode = -100;
					log.v("cmd:"+cmd+" unknown !");
					break;
				}
			}else {
				switch (cmd) {
				case 301:
					handCmdRetCode = handleNews(context, heartInfo, taskid, messageid);
					break;

				default:
					log.v("cmd:"+cmd+" we need drop this notification because app is running !");
					break;
				}
			}
			
			log.v("onResponseTransmissionMessage()"+" isAppLaunched:"+isAppLaunched+" ver:"+ver+" cmd:"+cmd+" retCode:"+retCode+" handCmdRetCode:"+handCmdRetCode);
			// Collapses to 1 only when the handler returned 1, and to 0 otherwise, so handler
			// codes such as -100 are not passed up.
			retCode = (handCmdRetCode==1) ?1 :0;
		}
		
		return retCode;
	}


	private final int handleCmd101(Context context) {
		return 0;
	}

	private final int handleCmd102(Context context) {
		return 0;
	}

	private final int handleCmd103(Context context) {
		return 0;
	}

	private final int handleCmd201(Context context) {
		return 0;
	}

	private final int handleCmd202(Context context) {
		return 0;
	}

	/**
	 * The fields are copied first, then checked in order: null info -1, empty title -2, empty desc
	 * -3, expired -4. Only then is the notification shown, and the method returns 1.
	 */
	private final int handleNews(Context context, PushHeartInfo heartInfo, String taskid, String messageid) {
		if(heartInfo==null) { return -1; }
		FlowNewsinfo newsinfo = new FlowNewsinfo();
		newsinfo.id = heartInfo.id;
		newsinfo.action = heartInfo.action;
		newsinfo.title = heartInfo.newstitle;
		newsinfo.desc = heartInfo.contentDesc;
		Imgs imgs = heartInfo.imgs;
		if (imgs != null) {
			newsinfo.imgs = new ArrayList<Imgs>(1);
			newsinfo.imgs.add(imgs);
		}
		newsinfo.type = heartInfo.type;
		newsinfo.tm = System.currentTimeMillis()/1000;
		newsinfo.src = heartInfo.src;
		newsinfo.html = heartInfo.link;
		
		if(TextUtils.isEmpty(newsinfo.title)) {
			return -2; // 标题为空
		}
		if(TextUtils.isEmpty(newsinfo.desc)) {
			return -3; // 描述为空
		}
		long nowInSec = System.currentTimeMillis()/1000;
		// invalid is in epoch seconds, and 0 or less means no expiry; invalid 1000 with now 2000
		// returns -4.
		if(heartInfo.invalid>0 && heartInfo.invalid<nowInSec) {
			log.v("invalid："+heartInfo.invalid+" now:"+nowInSec);
			return -4; // 消息已过期
		}

		// Type 3 with the push task and message ids, where the heartbeat path passes 2 and no ids.
		NewsNotifier.showNewsNotification(context, newsinfo, newsinfo.id, 3, taskid, messageid, heartInfo.title);
		
		// 屏幕关闭时点亮屏幕
		PowerManager powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);
		if(!powerManager.isScreenOn()) {
			@SuppressWarnings("deprecation")
			PowerManager.WakeLock wLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK , "bright");  
	        // Acquiring turns the screen on, and the immediate release lets it time out normally.
	        wLock.acquire();  
	        wLock.release();
		}
		
		AnalyticsHelper.onEvent(context, "push_arrive", newsinfo.title); // tongji 消息到达
		
		// Feedback goes to PushManager only when both ids are present; the notification has
		// already been shown either way.
		if(!TextUtils.isEmpty(taskid)&&!TextUtils.isEmpty(messageid)) {
			boolean isSuccess = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90010);// 回执接口A
			log.v("个推回执接口A sendFeedbackMessage taskid："+taskid + " messageid:" + messageid+ (isSuccess?" 成功":" 失败"));
		}
		
		return 1;
	}
	
}
