/*
 * Runnable posted by CommentListAdapter.showTip that closes the like tip popup one second later.
 */
package com.alnedex.xiaozhi.detail.adapter;

class DismissTipTask implements Runnable{

	final CommentListAdapter adapter;

	DismissTipTask(
			CommentListAdapter adapter
	) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.dismissTip();
	}
}
