/*
 * Forwards card and activity requests to the AgreeMentImplVolley client through a single counted
 * instance. Every public method passes the caller's callback and its type and id arguments on
 * unchanged, so results and failures arrive directly from the client. The type values are read by
 * the server, not checked here.
 */
package com.alnedex.se;

import android.content.Context;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.ka.ActsInfo;
import com.alnedex.se.model.ka.CardsInfo;
import com.alnedex.se.model.ka.FocusActsInfo;
import com.alnedex.se.model.ka.FocusSrcZone;

public class KaManager extends Manager {
    private static KaManager instance;
    private Context mcontext;

    public static synchronized KaManager getInstance(Context context,String id){
        // The context from the first call is kept for every later request; contexts passed to
        // later calls are ignored.
        if (instance==null)
            instance=new KaManager(context);
        register(id);
        return instance;
    }

    private KaManager(Context context){
        mcontext=context;
    }

    /** 取卡片信息列表
     * @param type 0：实时  1：热门  2：商业   3：推荐
     * @param loadingCall 下载回调
     */
    public void getCardsInfo(final DownloadCallback<CardsInfo> loadingCall,int type){
        AgreeMentImplVolley.getInstance(mcontext).getCardsInfo(loadingCall,type);
    }

    /** 取集合活动信息列表
     * @param loadingCall 下载回调*/
     public void getActive(final DownloadCallback<ActsInfo> loadingCall ,int type){
        // The type argument is passed through unchecked, like the other methods here.
        AgreeMentImplVolley.getInstance(mcontext).getActive(loadingCall,type);
    }

    /**  取焦点广告活动信息列表
     * @param loadingCall 下载回调
     * */
    public void getFocousActive(final DownloadCallback<FocusActsInfo> loadingCall,int type){
        AgreeMentImplVolley.getInstance(mcontext).getFocousActive(loadingCall,type);
     }

    /** 取焦点图文广告内容
     * @param loadingCall 下载回调
     * @param type 0：实时  1：热门  2：商业  3：推荐  4：我的
     * @param adsitionId 需要在服务器配置的ID
     * @param actId  卡片的活动id，通过 getCardsInfo 接口得到
     */
    public void FocousSrcZone (final DownloadCallback<FocusSrcZone> loadingCall ,int type,long actId,int adsitionId){
        // actId and adsitionId go on in the same order as received; swapping them would send each
        // value as the other parameter.
        AgreeMentImplVolley.getInstance(mcontext).FocousSrcZone(loadingCall,type,actId,adsitionId);
    }


    @Override
    protected void release() {
        if (null != AgreeMentImplVolley.getInstance(mcontext)) {
            AgreeMentImplVolley.getInstance(mcontext).getVolleyHttp().release();
        }
        // Once instance is null, the next getInstance creates a new KaManager bound to that call's
        // context.
        instance = null;
        mcontext = null;
        log.i("KaManager release");
    }
}
