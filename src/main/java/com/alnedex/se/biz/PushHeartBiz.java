/*
 * Requests push heartbeat data and hands the caller's callback the parsed PushHeartInfos on code
 * 200, or the raw response text otherwise. As in the message fetch, one shared instance builds its
 * listener once. The listener reads the callback field when a response arrives, so the most recent
 * getPushHeartInfos caller is the one notified.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.tools.LogTools;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.PushHeartInfos;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHeartBiz implements CanReleaseBiz {

    CommonLog log = LogFactory.createLog();

    private AgreeMentImplVolley agreeMentImplVolley;

    private static PushHeartBiz pushBiz;

    private PushHeartBiz(Context context) {

        agreeMentImplVolley = new AgreeMentImplVolley(context);

        listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Each response is logged in full before any check, even when no callback is set.
                LogTools.showLog("NotificationService", "JSONObject: " + response);
                if (callback != null) {
                    Result result = Result.parse(response);
                    if (result == null) {
                        log.i("result is null !");
                    } else if (200 == result.getCode()) {

                        PushHeartInfos pushHeartInfos = null;
                        try {
                            pushHeartInfos = PushHeartInfos.parsePush(response);
                        } catch (JSONException e) {
                            LogTools.showLogA("解析推送新闻错误：" + e);
                        }
                        LogTools.showLogA("推送新闻：" + pushHeartInfos);
                        // After a parse error the value passed here is null, so callers must
                        // handle null on success.
                        callback.onSuccess(pushHeartInfos);

                    } else {
                        callback.onFailure(response.toString());

                    }

                }
            }

        };

    }

    public static synchronized PushHeartBiz newInstance(Context context) {
        if (pushBiz == null) {
            pushBiz = new PushHeartBiz(context);
        }
        return pushBiz;
    }

    DownloadCallback<PushHeartInfos> callback;

    public void getPushHeartInfos(DownloadCallback<PushHeartInfos> callback) {

        // Set before the request so that the shared listener reads this callback.
        this.callback = callback;

        agreeMentImplVolley.getPushHeartInfo(listener, callback);

    }

    private Response.Listener<JSONObject> listener;

    @Override
    public void release() {

    }

}
