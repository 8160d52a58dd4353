/*
 * Volley success listener that reads the integer array "rssids" from a reply whose code is 200 and
 * delivers it to the DownloadCallback as a List of Integer.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RssIdsListener implements Response.Listener<JSONObject> {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public RssIdsListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A reply without a "code" key fails at once with an empty message.
        if (!response.has("code")) {
            callback.onFailure("");
            return;
        }
        try {
            // A code other than 200 leads to no callback, as does any JSON exception such as a
            // missing or non-numeric "rssids" entry; example: {"code":200,"rssids":[3,7]} yields
            // [3, 7].
            if (response.getInt("code") == 200) {
                JSONArray intLayout_list = response.getJSONArray("rssids");
                List<Integer> intList = new ArrayList<>();
                for (int i = 0; i < intLayout_list.length(); i++) {
                    int intLayout = intLayout_list.getInt(i);
                    intList.add(intLayout);
                }
                callback.onSuccess(intList);
            }
        } catch (Exception e) {
            // malformed responses are ignored
        }
    }


}
