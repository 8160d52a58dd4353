package com.alnedex.se.callback;

import android.os.Bundle;

/**
 * 异步操作的回调: 成功, 失败(带错误码)或超时
 */
public interface AsyncCallback {

	/**
	 * 操作成功
	 * @param bundle 返回的数据
	 */
	public void onSuccess(Bundle bundle);

	/**
	 * 操作失败
	 * @param errorCode 错误码
	 * @param bundle 返回的数据
	 */
	public void onFailed(int errorCode, Bundle bundle);

	/**
	 * 操作超时
	 */
	public void onTimeout();
}
