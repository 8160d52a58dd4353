/*
 * Logs a Volley error through the owner and has no callback. A null error gets its own message
 * instead of the error text.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorLogListener implements Response.ErrorListener {
    final AgreeMentImplVolley owner;

    ErrorLogListener(AgreeMentImplVolley params) {
        this.owner = params;
	}

    public void onErrorResponse(VolleyError error) {
		if(error==null){
			this.owner.log.e("error is null !!!");
		}else{
			this.owner.log.e("VolleyError:"+error);
		}
	}
}
