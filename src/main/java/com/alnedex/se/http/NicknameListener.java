/*
 * Handles the reply to a nickname update. It logs the raw response at error level, then parses it
 * into a Result. Code 200 passes the Result to onSuccess, while code 207 and all other codes each
 * map to their own fixed failure message.
 */
package com.alnedex.se.http;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class NicknameListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    NicknameListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null && response != null) {
            volley.log.e("piaccount, response upuserinfo:" + response);
            Result result = Result.parse(response);
            // A null Result is only logged, and the callback hears nothing about this reply.
            if (result == null) {
                volley.log.i("result is null !");
            } else {
                if (200 == result.code) {
                    callback.onSuccess(result);
                } else if (207 == result.code) {
                    callback.onFailure("昵称不能包含敏感词");
                } else {
                    callback.onFailure("昵称修改失败");
                }
            }
        } else {
            volley.log.e("callback or response is null !!!");
        }
    }
}
