/*
 * Volley error listener for a news-list request that logs the error at info level through
 * AgreeMentImplVolley, then reports the error's toString(), not just its message, to the
 * DownloadCallback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class NewsListErrorListener implements Response.ErrorListener {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public NewsListErrorListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        volley.log.i("获取资讯列表失败:" + error);
        callback.onFailure(error.toString());
    }

}
