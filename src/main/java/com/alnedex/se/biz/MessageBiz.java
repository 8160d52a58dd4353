/*
 * Requests the message feed and hands the caller's callback a parsed FlowNews on code 200, or the
 * raw response text on any other code. One shared instance builds its response listener once. That
 * listener reads the callback field only when a response arrives.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.FlowNews;
import com.android.volley.Response;

import org.json.JSONObject;

public class MessageBiz implements CanReleaseBiz {

    CommonLog log = LogFactory.createLog();

    private AgreeMentImplVolley agreeMentImplVolley;

    private static MessageBiz msgBiz;

    private MessageBiz(Context context) {

        agreeMentImplVolley = new AgreeMentImplVolley(context);

        // Because the listener reads the callback field at response time, the callback set by the
        // latest getMessage call receives each response.
        listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (callback != null) {
                    Result result = Result.parse(response);
                    if (result == null) {
                        log.i("result is null !");
                    } else if (200 == result.getCode()) {

                        FlowNews flow = FlowNews.parse(response);

                        callback.onSuccess(flow);

                    } else {
                        callback.onFailure(response.toString());
                    }

                }
            }
            
        };

    }

    public static synchronized MessageBiz newInstance(Context context) {
        if (msgBiz == null) {
            msgBiz = new MessageBiz(context);
        }
        return msgBiz;
    }

    DownloadCallback<FlowNews> callback;


    public void getMessage(DownloadCallback<FlowNews> callback) {

        // Must be set before the request is sent so the shared listener finds it.
        this.callback = callback;

        agreeMentImplVolley.getMessage(listener, callback);

    }

    private Response.Listener<JSONObject> listener;

    /**
     * Does nothing, so the shared instance and its request object stay alive.
     */
    @Override
    public void release() {
        
        
    }

}
