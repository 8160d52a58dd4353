/*
 * On failure, writes the VolleyError to a new LogFactory log, sends a fixed "error" string to
 * onFailure, and then notifies the retransmission helper for volley.context through
 * onFailureSource, passing the error text and this listener's typeId.
 */
package com.alnedex.se.http;

import com.alnedex.base.retransmission.RetransmissinHelp;
import com.alnedex.core.log.LogFactory;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class RetransmitErrorListenerB  implements ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;
    /**
     * Set once in the constructor and sent along with the error text on each call to
     * onFailureSource.
     */
    final String typeId;

    RetransmitErrorListenerB(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback, String typeId) {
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
            // This call is made after the callback and only when both the callback and the error
            // are non-null; otherwise nothing reaches the helper.
            RetransmissinHelp.getInstance(volley.context).callback.onFailureSource("error :" + error, typeId);
        } else {
            volley.log.e("callback or error is null !!!");

        }
    }
}
