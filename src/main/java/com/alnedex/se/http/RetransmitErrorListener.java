/*
 * Handles a request failure in three steps. It logs the error through a new LogFactory log,
 * reports a fixed "error" string to the callback, and then passes the error text plus this
 * listener's typeId to the retransmission helper obtained for the volley instance's context.
 */
package com.alnedex.se.http;

import com.alnedex.base.retransmission.RetransmissinHelp;
import com.alnedex.core.log.LogFactory;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class RetransmitErrorListener  implements ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;
    /**
     * Fixed at construction and passed unchanged with every failure report sent to the
     * retransmission helper.
     */
    final String typeId;

    RetransmitErrorListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback, String typeId) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
        this.typeId = typeId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null && error != null) {
            LogFactory.createLog()
                    .e("VolleyError:" + error);
            callback.onFailure("error");
            // The helper is called only after the callback has been told, and only on the non-null
            // branch.
            RetransmissinHelp.getInstance(volley.context).callback.onFailureSource("error :" + error, typeId);
        } else {
            volley.log.e("callback or error is null !!!");

        }
    }
}
