/*
 * Reads an optional integer rssflag from the reply and picks the parser. A flag of 1, or a missing
 * or unreadable flag, parses a FlowNews, while 0 parses an RSSPackage. On the news path it may
 * also post notifications through the NContext notification center. If a parser throws, the
 * exception is printed and the callback still receives a default-constructed object.
 */
package com.alnedex.se.http;

import android.os.Bundle;

import com.android.volley.Response.Listener;
import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlownewDao;
import com.alnedex.se.model.rss.RSSPackage;
import com.alnedex.se.model.rss.RSSPackageDao;

import org.json.JSONObject;

class RssResponseListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    RssResponseListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null && response != null) {
            // The value -1 marks a missing or unreadable flag. Because a failing getInt is caught
            // and leaves -1, a non-integer rssflag is treated like a missing one and takes the
            // news path.
            int rssflag = -1;

            if (response.has("rssflag")) {
                try {
                    rssflag = response.getInt("rssflag");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 1 or missing flag: news flow, 0: rss package
            if (rssflag == 1 || rssflag == -1) {
                // A default FlowNews is created first, so if parsing throws, onSuccess receives
                // this default object rather than null.
                FlowNews fnew = new FlowNews();
                try {
                    fnew = FlownewDao.parseflownews(response);

                    // When msg equals 1, NEW_MESSAGE is posted with the count stored in a Bundle
                    // under the key sum; for example, msg=1 and sum=3 posts a bundle holding 3.
                    if (fnew.msg == 1){
                        Bundle bundle = new Bundle();
                        bundle.putInt("sum", fnew.sum);
                        NContext.getInstance().getNotificationCenter().postNotification("NEW_MESSAGE", bundle);
                    }

                    // When imsg equals 1, interest_change is posted with no bundle. Both
                    // notifications can be posted for the same response.
                    if(fnew.imsg==1){
                        NContext.getInstance().getNotificationCenter().postNotification("interest_change", null);
                    }

                } catch (Exception e) {
                    // If parsing or a post throws, the remaining steps in the try are skipped, but
                    // the onSuccess call below still runs.
                    e.printStackTrace();
                }
                callback.onSuccess(fnew);
            } else if (rssflag == 0) {
                // The same fallback applies here: a default RSSPackage reaches onSuccess if
                // parseRSS throws.
                RSSPackage rssp = new RSSPackage();
                try {
                    rssp = RSSPackageDao.parseRSS(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onSuccess(rssp);
            } else {
                // Any other flag, for example 2, produces only a verbose log and no callback at
                // all.
                volley.log.v("rssflag = " + rssflag);
            }
        } else {
            volley.log.e("callback or response is null !!!");
        }
    }
}
