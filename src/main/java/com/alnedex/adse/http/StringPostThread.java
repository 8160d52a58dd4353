/*
 * Posts a prepared string body off the calling thread. run() calls HttpUtils.doPost with the
 * stored URL, body and timeouts. It then gives the bytes to onComplete or the exception to
 * onError.
 */
package com.alnedex.adse.http;

import com.alnedex.core.tools.LogTools;

class StringPostThread extends Thread{

	private final String urlStr;

	private final String postBody;
	
	private final int conTimeout;

	private final int readTimeout;
	
	private final HttpUtils.CallBack callBack;
	
	StringPostThread(String urlStr,String postBody ,int conTimeout,int readTimeout,HttpUtils.CallBack callBack){
		this.urlStr = urlStr;
		this.postBody = postBody;
		this.conTimeout = conTimeout;
		this.readTimeout = readTimeout;
		this.callBack = callBack;
	}
	
	@Override
	public void run() {
		// Only Exception is caught, so an Error ends the thread without reaching the callback;
		// with no callback a failure is only logged.
		try {
			byte[] data = HttpUtils.doPost(urlStr, postBody, conTimeout, readTimeout);
			if (callBack != null) {
				callBack.onComplete(data);
			}
		} catch (Exception e) {
			if (callBack != null) {
				callBack.onError(e);
			} else {
				LogTools.showLogR("HttpUtils, doPostAsyn(), callBack is null");
			}
		}
	}
}
