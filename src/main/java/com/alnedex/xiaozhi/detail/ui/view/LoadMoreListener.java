/*
 * Callback interface that receives the PullToRefreshView requesting a load-more action.
 */
package com.alnedex.xiaozhi.detail.ui.view;

public interface LoadMoreListener {
	public void onLoadMore(PullToRefreshView view);
}
