package com.alnedex.se.volley;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

/**
 * 返回消息体
 */
public class Response<T> {
    
	/** 请求回调监听 */
	public interface ListenerSource<T> {
		/**
		 * 请求回调
		 * @param result 请求返回的结果
		 * @param url 请求的url
		 */
		public void onResponse(T result, String url);

	}

	/** 请求执行成功时回调的数据对象. */
	public final T result;
	/** 请求执行缓存(如果存在缓存,不为null)*/
	public final Cache.Entry cacheEntry;
	/** 请求执行错误时返回的异常消息体*/
	public final VolleyError error;
	/** 此请求是否为中间状态. */
	public boolean intermediate = false;

	/**
	 * 返回执行成功消息体
	 * @param result 返回的结果实体
	 * @param cacheEntry Entry本次请求的缓存
	 */
	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		// cacheEntry may be null when the response is not to be cached.
		return new Response<T>(result, cacheEntry);
	}

	/**
	 * 返回执行错误消息体
	 * @param volleyError 返回执行错误的异常对象
	 */
	public static <T> Response<T> error(VolleyError volleyError) {
		return new Response<T>(volleyError);
	}

	/** 返回消息体是否成功. */
	public boolean isSuccess() {
		// A success built with a null result still counts as successful.
		return error == null;
	}

	private Response(T result, Cache.Entry cacheEntry) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = null;
	}

	/**
	 * Error responses never carry a result or a cache entry.
	 */
	private Response(VolleyError error) {
		this.result = null;
		this.cacheEntry = null;
		this.error = error;
	}
}
