/*
 * Parses the reply into a Result. On code 200 it builds a User from the same JSON, stores the
 * user's ltk as the local token on volley.mustParam, and passes the User to onSuccess. A
 * JSONException turns into onFailure with the exception text, and any other code leads to
 * onFailure(null).
 */
package com.alnedex.se.http;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    UserInfoListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null && response != null) {
            Result result = Result.parse(response);
            if (200 == result.code) {
                try {
                    User user = User.parse(response);

                    // user.ltk token String
                    volley.mustParam.setLocalToken(user.ltk);

                    // The token is stored before onSuccess, so code run from the callback already
                    // sees the new local token.
                    callback.onSuccess(user);
                } catch (JSONException e) {
                    callback.onFailure(e.toString());
                }
            } else {
                // Every non-200 code reports a null reason, so the callback has to accept null in
                // onFailure.
                callback.onFailure(null);
            }
        } else {
            volley.log.e("callback or response is null !!!");
        }
    }
}
