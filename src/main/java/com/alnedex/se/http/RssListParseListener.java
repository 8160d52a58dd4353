/*
 * Volley success listener that parses the reply with RSSPackageDao.parseRSSListMine into a list of
 * RssInfo and delivers that list to the DownloadCallback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RSSPackageDao;
import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;

import org.json.JSONObject;

class RssListParseListener implements Response.Listener<JSONObject> {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public RssListParseListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // If the callback or reply is null the event is logged and dropped, with no failure
        // reported to anyone.
        if (callback == null || response == null) {
            volley.log.e("callback or response is null !!!");
            return;
        }
        // The parsed list is passed on as returned, so an empty list reaches onSuccess too.
        ArrayList<RssInfo> getRSSPackageBeen = RSSPackageDao.parseRSSListMine(response);
        callback.onSuccess(getRSSPackageBeen);
    }

}
