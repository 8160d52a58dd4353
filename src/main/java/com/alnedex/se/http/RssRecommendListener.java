/*
 * Volley success listener that fills an RSSRecommend with an RssInfo list and an RSS classify
 * list, both parsed from the same reply, and delivers it to the DownloadCallback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RSSClassifyDao;
import com.alnedex.se.model.rss.RSSPackageDao;
import com.alnedex.se.model.rss.RSSRecommend;

import org.json.JSONObject;

class RssRecommendListener implements Response.Listener<JSONObject> {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public RssRecommendListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null callback or reply is only logged, with nothing delivered.
        if (callback == null || response == null) {
            volley.log.e("callback or response is null !!!");
            return;
        }

        RSSRecommend recommend = new RSSRecommend();
        // If parseRSSList throws, the classify list is never parsed and both fields keep their
        // defaults; if the second parse throws, only the info list is filled, and onSuccess runs
        // either way.
        try {
            recommend.mRssInfoList = RSSPackageDao.parseRSSList(response);
            recommend.mRSSClassifyList = RSSClassifyDao.parseRSSClassifyList(response);
        } catch (Exception e) {
            // parse errors are ignored; whatever was filled in is delivered
        }

        callback.onSuccess(recommend);
    }

}
