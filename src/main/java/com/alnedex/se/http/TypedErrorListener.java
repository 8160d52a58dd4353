/*
 * Volley error listener that reports a failure twice: to the DownloadCallback, and to the callback
 * held by the RetransmissinHelp instance for the owning volley's context, tagged with the typeId
 * given at construction.
 */
package com.alnedex.se.http;

import com.alnedex.base.retransmission.RetransmissinHelp;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class TypedErrorListener implements Response.ErrorListener {


    private AgreeMentImplVolley volley;
    private DownloadCallback callback;
    private String typeId;

    public TypedErrorListener(AgreeMentImplVolley volley, DownloadCallback callback, String typeId) {
        this.volley = volley;
        this.callback = callback;
        this.typeId = typeId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null callback or error is logged and neither report is made.
        if (callback == null || error == null) {
            volley.log.e("callback or error is null !!!");
            return;
        }
        // Both reports use the text "error :" followed by the error's toString(), not just its
        // message.
        callback.onFailure("error :" + error);
        RetransmissinHelp.getInstance(volley.context).callback.onFailureSource("error :" + error, typeId);
    }


}
