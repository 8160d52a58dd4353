/*
 * Replaces any request failure with one fixed Chinese message passed to onFailure. The specific
 * VolleyError is neither logged nor forwarded.
 */
package com.alnedex.se.http;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class NetworkErrorListener implements ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    NetworkErrorListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's content is ignored; it only has to be non-null, together with the callback,
        // for the message to be sent.
        if (callback != null && error != null) {
            callback.onFailure("网络异常，请检查网络设置");
        } else {
            volley.log.e("callback or error is null !!!");

        }
    }
}
