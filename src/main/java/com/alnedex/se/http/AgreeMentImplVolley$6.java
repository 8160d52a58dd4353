/*
 * Logs a failed Volley request and passes the error's toString text to the DownloadCallback's
 * onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

	class AgreeMentImplVolley$6 implements Response.ErrorListener{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;

		AgreeMentImplVolley$6(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onErrorResponse(VolleyError error)
		{
			 	volley.log.i("获取资讯列表失败:" + error);
			    // Passes the bare error text, without the "error :" prefix added in several of the
			    // other error listeners.
			    callback.onFailure(error.toString());
		}

	}
