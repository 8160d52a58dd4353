/*
 * Callback interface that receives the PullToRefreshView that triggered a refresh.
 */
package com.alnedex.xiaozhi.detail.ui.view;

public interface RefreshListener {
	public void onRefresh(PullToRefreshView view);
}
