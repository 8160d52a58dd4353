/*
 * Parses a JSON reply into a FlashAd through AccountDao.parsead and delivers it to the callback's
 * onSuccess. A null callback or response skips parsing and only logs.
 */
package com.alnedex.se.http;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.AccountDao;
import com.alnedex.se.model.setting.FlashAd;

import org.json.JSONException;
import org.json.JSONObject;

class FlashAdListener implements com.android.volley.Response.Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    FlashAdListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null && response != null) {
            try {
                FlashAd fad = AccountDao.parsead(response);
                callback.onSuccess(fad);
            } catch (JSONException e) {
                callback.onFailure(e.toString());
                volley.log.i("JSONException e: " + e.toString());
            }
        } else {
            volley.log.e("callback or response is null !!!");
        }
    }
}
