/*
 * Volley success listener that turns a classify-detail reply into a list of RssInfo through
 * RSSPackageDao.parseRSSListClassifyDetail and delivers that list to the DownloadCallback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RSSPackageDao;
import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;

import org.json.JSONObject;

class RssClassifyDetailListener implements Response.Listener<JSONObject> {

    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public RssClassifyDetailListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null callback or reply is logged and dropped; no failure is reported.
        if (callback == null || response == null) {
            volley.log.e("callback or response is null !!!");
            return;
        }

        // The list goes out exactly as the parser returns it, so an empty list also reaches
        // onSuccess.
        ArrayList<RssInfo> getRSSPackageBeen = RSSPackageDao.parseRSSListClassifyDetail(response);
        callback.onSuccess(getRSSPackageBeen);
    }

}
