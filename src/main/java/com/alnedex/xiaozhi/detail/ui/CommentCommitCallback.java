/*
 * Download callback for the comment detail screen that casts a successful payload to Result and
 * passes it to onResult; onResult and onFailure are both empty, so neither outcome changes the
 * screen.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

class CommentCommitCallback extends DownloadCallback {
    final NewsCommDetailActivity activity;

    CommentCommitCallback(NewsCommDetailActivity newsCommDetailActivity) {
        this.activity = newsCommDetailActivity;
    }

    @Override
    public void onFailure(String msg) {
    }

    public void onSuccess(Object data) {
        onResult((Result) data);
    }

    public void onResult(Result mResult) {
    }
}
