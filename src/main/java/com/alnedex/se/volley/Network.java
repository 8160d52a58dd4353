package com.alnedex.se.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

/**
 * An interface for performing requests.
 */
public interface Network extends com.android.volley.Network {
	/**
	 * 执行请求
	 * @param request 请求的参数
	 * @return 请求的返回
	 */
	public NetworkResponse performRequest(Request<?> request);

	/**
	 * 进度回调函数
	 * @param soFarBytes 已处理字节数
	 * @param totalBytes 总字节数
	 */
	public void process(long soFarBytes, long totalBytes);
	
}
