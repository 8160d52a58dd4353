/*
 * Posts a parameter map off the calling thread: run() passes the stored URL, map and timeouts to
 * the Map overload of doPost and reports the result to the callback.
 */
package com.alnedex.adse.http;

import java.util.Map;

class MapPostThread extends Thread{
	
	private final String urlStr;

	private final Map params;

	private final int conTimeout;

	private final int readTimeout;
	
	private final HttpUtils.CallBack callBack;
	
	MapPostThread(String urlStr,Map params ,int conTimeout,int readTimeout,HttpUtils.CallBack callBack){
		this.urlStr = urlStr;
		this.params = params;
		this.conTimeout = conTimeout;
		this.readTimeout = readTimeout;
		this.callBack = callBack;
	}
	
	@Override
	public void run() {
		try{
			byte[] data = HttpUtils.doPost(urlStr, params, conTimeout, readTimeout);
			if (callBack != null) {
				callBack.onComplete(data);
			}
		}catch(Exception e){
			// Only Exception is caught; with no callback a failure is dropped without any log.
			if(callBack!=null){
				callBack.onError(e);
			}
		}
	}
}
