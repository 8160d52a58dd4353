package com.alnedex.adse.callback;

/**
 * Only onSuccess(T) and onFailure(String) are required; the other hooks default to doing nothing.
 */
public abstract class DownloadCallback<T> {

	public void onStart() {

	}

	/**
	 * 已经返回的数据长度
	 * 
	 * @param count
	 *            已经返回的数据的长度
	 * @param current
	 *            返回的进度
	 */
	public void onLoading(String url,long count, int current) {

	}

	/**
	 * 当服务器请求成功后进行的回调
	 * 
	 * @param info
	 *            返回的数据
	 */
	public abstract void onSuccess(T info);
	
	/**
	 * This overload does not call onSuccess(T), so overriding only one of them ignores the other
	 * path.
	 */
	public void onSuccess(T info,String path) {

	}

	/**
	 * 当服务器请求失败后，进行的回调
	 * 
	 * @param info
	 *            回调的错误的相关信息
	 */
	public abstract void onFailure(String info);

}
