/*
 * Volley success listener that parses the JSON reply into a FlowNews, posts app-wide notifications
 * through NContext's notification center when the parsed flags ask for them, and then delivers the
 * FlowNews to the DownloadCallback.
 */
package com.alnedex.se.http;

import android.os.Bundle;

import com.android.volley.Response;
import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlownewDao;

import org.json.JSONObject;

class FlowNewsNotifyListener implements Response.Listener<JSONObject> {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public FlowNewsNotifyListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A missing callback or response is only logged, and nothing is delivered.
        if (callback == null || response == null) {
            volley.log.e("callback or response is null !!!");
            return;
        }

        // Starts with an empty FlowNews so that onSuccess still receives an object if parsing
        // throws.
        FlowNews newsFlow = new FlowNews();
        try {
            newsFlow = FlownewDao.parseflownews(response);
            // A msg of 1 posts NEW_MESSAGE with the sum in the bundle under "sum"; an imsg of 1
            // posts interest_change with no bundle, and both can fire for one reply.
            if (newsFlow.msg == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("sum", newsFlow.sum);
                NContext.getInstance().getNotificationCenter().postNotification("NEW_MESSAGE", bundle);
            }
            if (newsFlow.imsg == 1)
                NContext.getInstance().getNotificationCenter().postNotification("interest_change", null);

        } catch (Exception e) {
            // parse or notification errors are ignored; the news object is still delivered
        }
        callback.onSuccess(newsFlow);

    }


}
