/*
 * Runs one GET request off the calling thread. The constructor stores the URL, query map and
 * timeouts, and run() passes them to HttpUtils.doGet. It then hands the response bytes to
 * onComplete, or the failure to onError.
 */
package com.alnedex.adse.http;

import com.alnedex.core.tools.LogTools;

import java.util.Map;

class GetAsyncThread extends Thread{
	
	private final String urlStr;

	private final Map params;

	private final int conTimeout;

	private final int readTimeout;
	
	private final HttpUtils.CallBack callBack;
	
	GetAsyncThread(String urlStr,Map params ,int conTimeout,int readTimeout,HttpUtils.CallBack callBack){
		this.urlStr = urlStr;
		this.params = params;
		this.conTimeout = conTimeout;
		this.readTimeout = readTimeout;
		this.callBack = callBack;
	}
	
	@Override
	public void run() {
		// Throwable is caught, so Errors as well as the RuntimeException from HttpUtils reach the
		// callback rather than escaping run(); an exception thrown by onComplete is also reported
		// through onError.
		try{
			byte[] data = HttpUtils.doGet(urlStr, params, conTimeout, readTimeout);
			if (callBack != null) {
				callBack.onComplete(data);
			}
		}catch(Throwable e){
			if(callBack!=null){
				callBack.onError(e);
			} else {
				LogTools.showLogR("HttpUtils, doPostAsyn(), callBack is null");
			}
		}
	}
}
