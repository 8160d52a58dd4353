/*
 * Uploads a user's attitude through one lazily built AgreeMentImplVolley held by a singleton.
 * uploadAttitude stores the caller's callback in a field before sending. The listener built in the
 * constructor reads that field, so replies go to whichever caller stored it last. release frees
 * the HTTP layer and clears the singleton, so the next newInstance builds a new one.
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

/**
 * upload attitude !
 */
public class AttitudeBiz implements CanReleaseBiz{

    private static AttitudeBiz attitudeBiz;
    private AgreeMentImplVolley agreeMentImplVolley;
    private Response.Listener<JSONObject> listener;
    CommonLog log = LogFactory.createLog();

    private AttitudeBiz(Context context){
        agreeMentImplVolley = new AgreeMentImplVolley(context);
        // Result.parse turns the reply into a Result. Code 200 and code 102 both count as success,
        // for example {"code":102} reaches onSuccess. Any other code fails with a fixed message.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                LogTools.showLogB("更新态度到服务器：" + object);
                Result result = Result.parse(object);
                if (result == null){
                    // A reply that cannot be parsed only logs; the callback is never called in
                    // that case.
                    log.i("result is null !");
                } else if (200 == result.getCode()){
                    callback.onSuccess(result);
                }else if (102 == result.getCode()){
                    callback.onSuccess(result);
                }else {
                    callback.onFailure("check version fail");
                }
            }
        };
    }

    public synchronized static AttitudeBiz newInstance(Context context){
         if (null == attitudeBiz){
             attitudeBiz = new AttitudeBiz(context);
         }
        return attitudeBiz;
    }

    /**
     * cancelAll
     */
    public void cancleAll() {
        agreeMentImplVolley.getVolleyHttp().cancelAll();
    }
    @Override
    public void release() {
        agreeMentImplVolley.getVolleyHttp().release();
        // Clearing the static singleton makes the next newInstance create a new biz with its own
        // HTTP object.
        attitudeBiz = null;
    }

    DownloadCallback<Result> callback;
    /**
     * upload the attitude to server !
     */
    public void uploadAttitude(final DownloadCallback<Result> callback,String scid,int attitude) {
        // Stored before the request is sent, so a reply arriving later finds the callback already
        // in place.
        this.callback = callback;
        agreeMentImplVolley.uploadAttitude(callback, scid, attitude);
    }

}
