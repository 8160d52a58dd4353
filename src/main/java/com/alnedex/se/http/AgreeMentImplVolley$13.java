/*
 * Success listener for a plain-text Volley request: the raw body goes unchanged to the download
 * callback, and the body is then written to a freshly created log.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;

class AgreeMentImplVolley$13 implements Response.Listener<String> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    AgreeMentImplVolley$13(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    public void onResponse(String response) {
        if (this.callback == null || response == null) {
            this.volley.log.e("callback or response is null !!!");
            return;
        }
        // The text goes out unparsed, and the content is logged only after onSuccess returns, so a
        // throwing callback skips that log line.
        this.callback.onSuccess(response);
        LogFactory.createLog().e("取到的H5的 内容:" + response);
    }
}
