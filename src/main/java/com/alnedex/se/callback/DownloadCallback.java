package com.alnedex.se.callback;

/**
 * 请求回调: onSuccess(T) 与 onFailure(String) 必须实现, 其余回调有默认行为.
 * 网络错误 onError 默认按失败处理, 带来源标识的回调默认转给不带来源的回调.
 */
public abstract class DownloadCallback<T> {

	/** onError 默认交给 onFailure 的描述 */
	public static final String NETWORK_ERROR = "网络异常，请稍后重试";

	/**
	 * 请求开始
	 */
	public void onStart() {

	}

	/**
	 * 已经返回的数据长度
	 *
	 * @param url
	 *            请求的地址
	 * @param count
	 *            已经返回的数据的长度
	 * @param current
	 *            返回的进度
	 */
	public void onLoading(String url, long count, int current) {

	}

	/**
	 * 当服务器请求成功后进行的回调
	 *
	 * @param info
	 *            返回的数据
	 */
	public abstract void onSuccess(T info);

	/**
	 * 带标题的成功回调, 默认同 onSuccess(T)
	 */
	public void onSuccess(T info, String title) {
		// Overriding onSuccess(T) alone also covers titled and source-tagged successes.
		onSuccess(info);
	}

	/**
	 * 带来源标识的成功回调, 默认同 onSuccess(T)
	 *
	 * @param source
	 *            请求的来源标识
	 */
	public void onSuccessSource(T info, String source) {
		onSuccess(info);
	}

	/**
	 * 当服务器请求失败后，进行的回调
	 *
	 * @param info
	 *            回调的错误的相关信息
	 */
	public abstract void onFailure(String info);

	/**
	 * 带来源标识的失败回调, 默认同 onFailure(String)
	 *
	 * @param source
	 *            请求的来源标识
	 */
	public void onFailureSource(String info, String source) {
		// In the same way, onFailure(String) covers source-tagged failures.
		onFailure(info);
	}

	/**
	 * 网络或传输错误(没有拿到服务器的返回), 默认按失败回调
	 */
	public void onError() {
		// A network error reaches onFailure as NETWORK_ERROR; override onError to tell it apart
		// from a server failure.
		onFailure(NETWORK_ERROR);
	}
}
