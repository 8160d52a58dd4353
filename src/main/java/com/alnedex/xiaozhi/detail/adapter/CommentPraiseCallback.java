/*
 * Receives the answer to the praise request sent by CommentListAdapter.praiseComment. The row
 * already shows the praise before this runs; a success casts the object to Result for
 * handleResult.
 */
package com.alnedex.xiaozhi.detail.adapter;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

class CommentPraiseCallback extends DownloadCallback {

	final CommentListAdapter adapter;

	CommentPraiseCallback(
			CommentListAdapter adapter
	) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(Object object) {
		handleResult((Result) object);
	}

	public void handleResult(Result result) {
	}

	@Override
	public void onFailure(String message) {
	}
}
