/*
 * Reports a Volley failure twice with the same "error :" text. It goes first to the caller's
 * callback, then to the RetransmissinHelp callback for the owner's context, tagged with the typeId
 * given at construction.
 */
package com.alnedex.se.http;

import com.alnedex.base.retransmission.RetransmissinHelp;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class RetransmissionErrorListener implements Response.ErrorListener {
	final String typeId;
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	RetransmissionErrorListener(AgreeMentImplVolley params,
			DownloadCallback callback, String id) {
		this.owner = params;
		this.callback = callback;
		this.typeId = id;
	}

	public void onErrorResponse(VolleyError error) {
		// Neither report happens when the callback or the error is null; that case is only logged.
		if ((this.callback != null) && (error != null)) {
			this.callback.onFailure("error :" + error);
			RetransmissinHelp.getInstance(this.owner.context).callback
					.onFailureSource("error :" + error, this.typeId);
		} else {
			this.owner.log.e("callback or error is null !!!");
		}
	}
}
