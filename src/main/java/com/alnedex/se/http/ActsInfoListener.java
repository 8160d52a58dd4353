/*
 * Handles a JSON reply for activity data. When both the callback and the response are non-null, it
 * logs the raw response at error level, parses it with KaParse.ActsInfoParse and passes the
 * resulting ActsInfo to callback.onSuccess. Otherwise it only writes a log line, and the callback
 * is never called.
 */
package com.alnedex.se.http;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ka.ActsInfo;
import com.alnedex.se.model.ka.KaParse;

import org.json.JSONObject;

class ActsInfoListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    ActsInfoListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null && response != null) {
            volley.log.e("获取活动数据：" + response);
            ActsInfo actsInfo = KaParse.ActsInfoParse(response);
            callback.onSuccess(actsInfo);
        } else {
            volley.log.e("callback or response is null !!!");
        }
    }
}
