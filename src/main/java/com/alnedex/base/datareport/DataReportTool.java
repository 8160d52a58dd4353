/*
 * Posts statistics to the server through VolleyHttp: batches of page jumps and app-open records.
 * Both methods start from the common parameters MustParam maps into a fresh map, add one payload
 * field, and send to a URL looked up by key in URLUtils. The caller supplies the success listener,
 * while errors go to the optional DownloadCallback as the error's text.
 */
package com.alnedex.base.datareport;

import android.content.Context;

import com.alnedex.core.utils.URLUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.core.config.Result;
import com.alnedex.se.networkrequest.VolleyHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: DataReportTool
 * @Description: 页面上报跳转工具类
 */
public class DataReportTool {

    /**
     * data is an already serialized string sent under the key data; with a null callback a failure
     * is dropped without notice.
     */
    public static void postPageJump2Server(Context context, String data, Response.Listener<JSONObject> mListener,
            final DownloadCallback<Result> callback) {
        Map<String, Object> extra = new HashMap<String, Object>();
        MustParam mustParam = MustParam.getInstance(context);
        mustParam.mappingParams(extra);
        // Put after the mapped parameters, so in the HashMap it overrides any mapped entry with
        // the same key.
        extra.put("data", data);
        VolleyHttp.newInstance(context).requestJsonObj(1, URLUtils.getURL("xz_pagejump"),
                extra, mListener, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onFailure(error.toString());
                        }
                    }
                }, false, false);
    }

    /**
     * startTime and sessionId travel as two fields of one JSON object under the key info.
     */
    public static void postOpenTimes(Context context, long startTime, long sessionId, Response.Listener<JSONObject> mListener,
            final DownloadCallback<Result> callback) {
        Map<String, Object> extra = new HashMap<String, Object>();
        MustParam mustParam = MustParam.getInstance(context);
        mustParam.mappingParams(extra);
        extra.put("info", composeOpenTimesJson(startTime, sessionId));
        VolleyHttp.newInstance(context).requestJsonObj(1, URLUtils.getURL("xz_opentimes"),
                extra, mListener, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onFailure(error.toString());
                        }
                    }
                }, false, false);
    }

    /**
     * Returns a one-element JSON array holding an object with startTime and sessionId; if building
     * the object throws, the empty array is returned instead.
     */
    private static String composeOpenTimesJson(long startTime, long sessionId) {
        JSONArray arry = new JSONArray();

        try {
            JSONObject info = new JSONObject();
            info.put("startTime", startTime);
            info.put("sessionId", sessionId);
            arry.put(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arry.toString();
    }
}
