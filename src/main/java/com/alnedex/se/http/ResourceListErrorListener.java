/*
 * Logs a failed request at info level on the shared volley log, with a fixed prefix, and forwards
 * error.toString() to onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class ResourceListErrorListener implements ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    ResourceListErrorListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logging comes first, so the failure is recorded before control passes to the callback.
        volley.log.i("获取资讯列表失败:" + error);
        callback.onFailure(error.toString());
    }
}
