/*
 * Callbacks for connectivity changes and for a retry request.
 */
package com.alnedex.xiaozhi.main.listener;

public interface LoadListener {
	
	void onNetworkChanged(boolean connected);
	
	void onRetry();

}
