/*
 * Extracts keyword strings from the "info" array when the reply's "code" equals 200, skipping
 * empty entries. Whenever the callback and response are non-null, it delivers the resulting list
 * to onSuccess, even if the list is empty.
 */
package com.alnedex.se.http;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StringListListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    StringListListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null && response != null) {
            // The list is created before the try, so a non-200 code, a missing field or a
            // JSONException still delivers whatever was collected, usually an empty list.
            List<String> keywords = new ArrayList<String>();
            try {
                if (response.getInt("code") == 200) {
                    JSONArray sunarr = response.getJSONArray("info");
                    for (int i = 0; i < sunarr.length(); i++) {
                        // Each element is turned into text with toString, so numbers and nested
                        // objects become their textual form; for example, ["a", "", 5] yields the
                        // list [a, 5].
                        String s = sunarr.get(i).toString();
                        if (!TextUtils.isEmpty(s)) {
                            keywords.add(s);
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error is printed and swallowed rather than reported through onFailure.
                e.printStackTrace();
            }
            callback.onSuccess(keywords);
        } else {
            volley.log.e("callback or response is null !!!");
        }
    }
}
