/*
 * Logs the Volley error through a new log obtained from LogFactory rather than the shared volley
 * log. It then reports a fixed string to onFailure, dropping the error's details.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class LogErrorListener implements ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    LogErrorListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogFactory.createLog()
                .e("VolleyError:" + error);
        // The callback receives only the literal error, so different failures look identical to
        // it.
        callback.onFailure("error");
    }
}
