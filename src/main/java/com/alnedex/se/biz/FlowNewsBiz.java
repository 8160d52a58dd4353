/*
 * Fetches news lists and news details through one AgreeMentImplVolley held by a lazily built
 * singleton. Fetching a list needs a uid from UidBiz first. Without one, getNews starts a uid
 * request instead of the news query. The uid-failure handler and the Volley error listener both
 * report to the callback stored by the latest getNews call.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.tools.LogTools;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsDetail;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FlowNewsBiz implements CanReleaseBiz {

    private static FlowNewsBiz newsBiz;
    private AgreeMentImplVolley agreeMentImplVolley;
    private UidBiz uidBiz;
    DownloadCallback<FlowNews> callback;
    private Response.ErrorListener errorListener;

    private FlowNewsBiz(Context context){
        agreeMentImplVolley = new AgreeMentImplVolley(context);
        // The success handler is empty, so getting a uid does not resume the news request; a later
        // getNews call is needed.
        uidBiz = UidBiz.newInstance(context,new getUidLisener() {
            @Override
            public void uidSucces() {
            }

            @Override
            public void uidFail() {
                // Reads the field stored by getNews, so a uid failure is reported to the most
                // recent news caller.
                callback.onFailure("uid request error!");
            }
        });
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogTools.showLogB("获取资讯列表失败:"+error);
                // Network errors on the list query go to the stored callback as the Volley error
                // text.
                callback.onFailure(error.toString());
            }
        };
    }

    public synchronized static FlowNewsBiz newInstance(Context context){
        if (null == newsBiz)
            newsBiz = new FlowNewsBiz(context);
        return newsBiz;
    }


    /**
     * get newsDatas from server
     */
    public void getNews(final DownloadCallback<FlowNews> callback, int cId, int refresh, int index, boolean trueRequset) {
        this.callback = callback;
        // The list is queried only once a uid exists; otherwise only the uid request is started
        // and no news comes back from this call.
        if (uidBiz.hasUid()) {
            agreeMentImplVolley.queryFlows(callback, errorListener, cId, refresh, index, trueRequset);
        } else {
            uidBiz.getUid();
        }
    }
    /**
     * get news detail from server
     * @param callback
     * @param infoId
     * @param posid
     */
    public void getNewsDetail(final DownloadCallback<FlowNewsDetail> callback,String infoId,int posid){
        agreeMentImplVolley.getDetailInfo(callback,infoId,posid);
    }

    @Override
    public void release() {
        agreeMentImplVolley.getVolleyHttp().release();
        newsBiz = null;
    }

    public interface getUidLisener {

        void uidSucces();

        void uidFail();
    }
}
