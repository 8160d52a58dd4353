/*
 * Handles a JSON reply for discount card data. When the callback and response are both non-null,
 * it logs the raw JSON at error level, builds a CardsInfo through KaParse.CardsInfoParse and
 * delivers it to onSuccess. A null on either side produces only a log line and no callback.
 */
package com.alnedex.se.http;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ka.CardsInfo;
import com.alnedex.se.model.ka.KaParse;

import org.json.JSONObject;

class CardsInfoListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    CardsInfoListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null && response != null) {
            volley.log.e("获取优惠卡数据：" + response);
            CardsInfo cardsInfo = KaParse.CardsInfoParse(response);
            callback.onSuccess(cardsInfo);
        } else {
            volley.log.e("callback or response is null !!!");
        }
    }
}
