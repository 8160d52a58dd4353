/*
 * Volley error listener that logs a failed news-list request at info level and passes the error's
 * full toString() text, not only its message, to the DownloadCallback's onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class NewsListErrorLogListener implements Response.ErrorListener {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public NewsListErrorLogListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        volley.log.i("获取资讯列表失败:" + error);
        callback.onFailure(error.toString());

    }

}
