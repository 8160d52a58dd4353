/*
 * Gives one shared entry point for fetching the FlashAd. getInstance creates the single instance
 * on its first call and counts each caller id through the base class. getFlashAd hands the
 * callback to the AgreeMentImplVolley client, and release frees that client's HTTP layer and drops
 * the instance.
 */
package com.alnedex.se;

import android.content.Context;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.setting.FlashAd;

/**
 * Ad 管理类
 */

public class AdManager extends Manager {
    private static AdManager instance;
    private Context mcontext;

    public static synchronized AdManager getInstance(Context context,String id){
        if (instance==null)
            instance=new AdManager(context);
        register(id);
        return instance;
    }

    private AdManager(Context context){
        mcontext=context;
    }

    /**  获取更新闪屏广告接口  **/
    public void getFlashAd(DownloadCallback<FlashAd> loadingCall){
        AgreeMentImplVolley.getInstance(mcontext).getFlashAd(loadingCall);
     }

    @Override
    protected void release() {
        if (null != AgreeMentImplVolley.getInstance(mcontext)) {
            AgreeMentImplVolley.getInstance(mcontext).getVolleyHttp().release();
        }
        // Clearing the instance lets the next getInstance build a fresh manager with that call's
        // context.
        instance = null;
        mcontext = null;
        log.i("AdManager release");
    }
}
