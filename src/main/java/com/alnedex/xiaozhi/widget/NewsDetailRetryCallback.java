/*
 * Callback run when the user asks to reload after a failed load.
 */
package com.alnedex.xiaozhi.widget;

public interface NewsDetailRetryCallback {
    /**
     * 重试
     */
	public abstract void onRetry();
}
