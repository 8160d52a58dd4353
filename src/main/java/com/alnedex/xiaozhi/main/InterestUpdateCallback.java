/*
 * Receives the result of the interest upload started by GuideClickListener and only logs it, so
 * success and failure both leave the guide flow unchanged.
 */
package com.alnedex.xiaozhi.main;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

class InterestUpdateCallback extends DownloadCallback {
    final GuideClickListener host;

    InterestUpdateCallback(GuideClickListener hst) {
        host = hst;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the download layer passes a Result. Any other type throws
        // ClassCastException here.
        Result res = (Result) result;
        showUpdateResult(res);
    }

    public void showUpdateResult(Result res) {
        host.host.log.i("onSuccess, result: " + res);
    }

    @Override
    public void onFailure(String strMsg) {//更新兴趣失败
        host.host.log.i("onFailure, strMsg: " + strMsg);
    }
}
