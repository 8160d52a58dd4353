/*
 * Success listener: UserDao.parcegygender parses the JSON body, and the result goes to the
 * download callback; JSON parsing errors are reported as failure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.user.UserDao;

import org.json.JSONException;
import org.json.JSONObject;

class AgreeMentImplVolley$28 implements Response.Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    AgreeMentImplVolley$28(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    public void onResponse(JSONObject response) {
        try {
            // The parsed value goes straight to onSuccess. A JSONException thrown during parsing
            // skips this call.
            this.callback.onSuccess(UserDao.parcegygender(response));
        } catch (JSONException e) {
            // Only JSONException is caught, and it becomes a fixed "json exception" message. Other
            // exceptions propagate.
            this.callback.onFailure("json exception");
        }
    }
}
