/*
 * Success listener for a user-interest request: it checks the JSON "code" field, parses the
 * "types" array into UserInterest objects using the owner's context, and reports the list or the
 * failing code.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.interest.InterestTools;
import com.alnedex.se.interest.UserInterest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AgreeMentImplVolley$18 implements Response.Listener<JSONObject>{
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    AgreeMentImplVolley$18(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    public void onResponse(JSONObject response) {
        if (this.callback == null || response == null) {
            this.volley.log.e("callback or response is null !!!");
            return;
        }
        // Exceptions, such as a missing "code" or "types" key, reach the empty catch below, and
        // then neither callback method runs.
        try {
            int code = response.getInt("code");
            if (code == 200) {
                JSONArray types = response.getJSONArray("types");
                ArrayList<UserInterest> userInterests = new ArrayList();
                // The list starts empty and is filled in place by
                // InterestTools.parseUserInterests, then handed to onSuccess.
                InterestTools.parseUserInterests(this.volley.context, types, userInterests);
                this.callback.onSuccess(userInterests);
                return;
            }
            // Non-200 codes become the failure text. For example, {"code":500} gives
            // onFailure("500").
            this.callback.onFailure(String.valueOf(code));
        } catch (Exception e) {
        }
    }
}
