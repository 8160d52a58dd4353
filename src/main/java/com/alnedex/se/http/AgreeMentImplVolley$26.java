/*
 * Success listener: it collects the JSON "types" array as a list of strings and delivers it
 * through onSuccess.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AgreeMentImplVolley$26 implements Response.Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    AgreeMentImplVolley$26(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    public void onResponse(JSONObject response) {
        if (this.callback == null || response == null) {
            this.volley.log.e("callback or response is null !!!");
            return;
        }
        // The list is created before parsing, so a non-200 code still produces onSuccess, with an
        // empty list.
        List<String> types_ = new ArrayList();
        try {
            int code = response.getInt("code");
            // Only code 200 fills the list. Any other code skips straight to onSuccess.
            if (code == 200) {
                JSONArray types = response.getJSONArray("types");
                for (int i = 0; i < types.length(); i++) {
                    // Each element is converted with toString. For example, ["a",3] becomes
                    // ["a","3"].
                    types_.add(types.get(i).toString());
                }
            }
            // Exceptions, such as a missing "code" key, reach the empty catch below, and no
            // callback method runs.
            this.callback.onSuccess(types_);
        } catch (Exception e) {
        }
    }
}
