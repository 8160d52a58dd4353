/*
 * Sends a user feedback request for a uid through an AgreeMentImplVolley and reports the outcome
 * to a DownloadCallback. The listener maps code 200 to onSuccess("") and any other code to
 * onFailure(""). A null parse result or a null callback is only logged.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.android.volley.Response;

import org.json.JSONObject;

public class UserFeedbackBiz {
	
	CommonLog log = LogFactory.createLog();
	
	/**单例业务对象 */
	private static UserFeedbackBiz userFeedbackBiz;
	
	/**通讯协议 */
	private AgreeMentImplVolley agreeMentImplVolley;
	
	private UserFeedbackBiz(Context context){
		agreeMentImplVolley = new AgreeMentImplVolley(context);
	}
	
	/**
	 * UserFeedbackBiz的实例化方法，以单例实现
	 */
	public static UserFeedbackBiz newInstance(Context context){
		if(userFeedbackBiz == null){
			userFeedbackBiz = new UserFeedbackBiz(context);
		}
		return userFeedbackBiz;
	}
	
	/**
	 * 发起用户反馈，uid为空时不发起
	 */
	public void userFeedback(String uid,String url,final DownloadCallback<String> callback){
		// An empty uid sends nothing, and the callback is never invoked.
		if (StringUtils.isNotEmpty(uid)) {
			Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					Result result = Result.parse(response);
					if(result == null || callback == null){
						log.i("result is null or callback is null !");
					}else{
						if(200 == result.getCode()){
							callback.onSuccess("");
						}else{
							callback.onFailure("");
						}
						LogTools.showLogB("用户反馈数据返回："+response);
					}
				}
			};
			
			// The callback is handed to the request layer along with the listener.
			agreeMentImplVolley.userFeedback(uid, url, listener, callback);
		}
	}

}
