/*
 * Sends like and report actions on a news item through one AgreeMentImplVolley held by a lazily
 * built singleton. Each action has its own listener and callback field, so a like and a report in
 * flight do not overwrite each other's callback. Two requests of the same kind share one field,
 * and the reply goes to whichever caller was stored last.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.tools.LogTools;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.android.volley.Response;

import org.json.JSONObject;

public class InfoOperateBiz implements CanReleaseBiz {

    private static InfoOperateBiz operateBiz;
    private AgreeMentImplVolley agreeMentImplVolley;
    private Response.Listener<JSONObject> listener;
    private Response.Listener<JSONObject> reportListener;
    /**
     * Set by updateInfoLike and read by listener. A separate field, reportCallback, serves
     * reports.
     */
    DownloadCallback<Result> callback;
    DownloadCallback<Result> reportCallback;
    CommonLog log = LogFactory.createLog();

    private InfoOperateBiz(Context context) {
        agreeMentImplVolley = new AgreeMentImplVolley(context);
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                LogTools.showLog("update", "info operate update:" + object);
                // With no stored callback the reply is only logged. Code 200 succeeds; any other
                // code fails with the raw reply text.
                if (null != callback) {
                    Result result = Result.parse(object);
                    // An unparseable reply only logs and leaves the callback uncalled.
                    if (result == null) {
                        log.i("result is null !");
                    } else if (200 == result.getCode()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(object.toString());
                    }
                }
            }
        };

        reportListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                LogTools.showLog("update", "info report update:" + object);
                // Same rules as the like listener, but against reportCallback.
                if (null != reportCallback) {
                    Result result = Result.parse(object);
                    if (result == null) {
                        log.i("result is null !");
                    } else if (200 == result.getCode()) {
                        reportCallback.onSuccess(result);
                    } else {
                        reportCallback.onFailure(object.toString());
                    }
                }
            }
        };
    }

    public synchronized static InfoOperateBiz newInstance(Context context) {
        if (null == operateBiz) {
            operateBiz = new InfoOperateBiz(context);
        }
        return operateBiz;
    }

    @Override
    public void release() {

    }

    public void updateInfoLike(String infoId, int channelId, int likeType, final DownloadCallback<Result> callback) {
        // Stored before sending so the shared listener finds this caller when the reply arrives.
        this.callback = callback;
        agreeMentImplVolley.updateInfoOperate(listener, callback, infoId, channelId, likeType);
    }

    public void updateInfoReport(String infoId, int channelId, int reason, final DownloadCallback<Result> callback) {
        this.reportCallback = callback;
        agreeMentImplVolley.updateInfoReport(reportListener, callback,infoId,channelId,reason);
    }
}
