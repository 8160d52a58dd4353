/*
 * Checks for a new app version over HTTP and hands the parsed VersionData to a caller's callback.
 * checkVersion stores the callback in a field before sending. The single listener built in the
 * constructor reads that field when the response arrives, so the callback set most recently
 * receives the result. Code 200 is parsed into VersionData; a parse failure or any other code
 * calls onFailure.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.tools.LogTools;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.setting.VersionData;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息业务处理
 */
public class VersionBiz implements CanReleaseBiz {
	
	CommonLog log = LogFactory.createLog();
	
	/**单例业务对象 */
	private static VersionBiz versionBiz;
	
	/**通讯协议 */
	private AgreeMentImplVolley agreeMentImplVolley;
	
	/**监听器 */
	private Response.Listener<JSONObject> listener;
	
	/**回调接口 */
	DownloadCallback<VersionData> callback;

	private VersionBiz(Context context) {
		agreeMentImplVolley = new AgreeMentImplVolley(context);
		listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogTools.showLogB("检查版本升级返回："+response);
				Result result = Result.parse(response);
				// A null parse result only logs and calls neither callback method.
				if(result == null){
					log.i("result is null !");
				}else if(200 == result.getCode()){
					try {
						VersionData versionData = VersionData.parse(response);
						callback.onSuccess(versionData);
					} catch (JSONException e) {
						callback.onFailure("check version json exception:"+e.getMessage());
						return;
					}
				}else{
					callback.onFailure("check version fail");
				}
			}
		};

	}

	/**
	 * Lazy singleton; contexts passed after the first are ignored.
	 */
	public synchronized static VersionBiz newInstance(Context context) {
		if (versionBiz == null) {
			versionBiz = new VersionBiz(context);
		}
		return versionBiz;
	}

	/**
	 * 检查有否新的版本
	 */
	public void checkVersion(final DownloadCallback<VersionData> callback) {
		this.callback = callback;
		agreeMentImplVolley.checkVersion(listener, callback);
	}
	
	/**
	 * Frees nothing, and the singleton stays set, so later newInstance calls return this same
	 * object.
	 */
	@Override
	public void release() {
		
	}
}
