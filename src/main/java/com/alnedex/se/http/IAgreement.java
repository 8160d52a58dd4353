/*
 * Declares the client calls the app makes to its server, grouped by the section comments into
 * discovery, behaviour reporting, comments, search, subscriptions, news flows, account and reading
 * history. Every method returns void and hands its outcome to a callback argument. That is usually
 * a DownloadCallback typed to the model the call yields, for a few a raw Volley Response.Listener
 * of JSONObject, and for upPer nothing at all. release lets the owner tear the implementation
 * down.
 */
package com.alnedex.se.http;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.PushHeartInfos;
import com.alnedex.se.model.ka.ActsInfo;
import com.alnedex.se.model.ka.CardsInfo;
import com.alnedex.se.model.ka.FocusActsInfo;
import com.alnedex.se.model.ka.FocusSrcZone;
import com.alnedex.se.model.rss.RssDefault;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.model.setting.ActivityInfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.setting.FlashAd;
import com.alnedex.se.model.setting.MyComment;
import com.alnedex.se.model.setting.VersionData;
import com.alnedex.se.model.InterestByGender;
import com.alnedex.se.model.user.User;
import com.android.volley.Response;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IAgreement {
    
    //*******************发现*********************
    void getMessage(int type,DownloadCallback<FlowNews> callback);
    //*******************行为*********************
    void upPer(JSONArray array);
    /**
     * Reports back through a bare Volley listener with the raw JSONObject and has no error
     * listener; upuid travels with the batch.
     */
    void upInOutPiflowScreen(JSONArray array, Response.Listener<JSONObject> listener,String upuid);
    /**
     * infoid is a String here, while several other calls take numeric ids. Both this method and
     * the next report only a generic Result.
     */
    void updateInfoOperate(DownloadCallback<Result> callback, String infoid, int opt, int source);
    void updateInfoReport(DownloadCallback<Result> callback, String infoid, int it, int source);
    /**
     * Batch upload whose callback is typed to String rather than a parsed model, as is
     * updateDetailExposure's.
     */
    void updateDetailDuration(List<InOutPiflowScreenData> list, DownloadCallback<String> callback);
    void updateDetailExposure(List<String> list, DownloadCallback<String> callback);
    //*******************给点赞状态*********************
    void updatePraise(DownloadCallback<Result> callback, long cid, int opt, long zid);
    //*******************评论列表*********************
    void getComm(DownloadCallback<List<Comment>> callback, String newsid, int ps, int page);
    /**
     * Page size comes first and the callback last, the reverse of getComm, and there is no page
     * number.
     */
    void getMyComment(int ps, DownloadCallback<List<MyComment>> callback);
    //*******************发表评论*********************
    void updateComm(DownloadCallback<ReturnComment> callback,long aid, int su, String content);
    //*******************搜索相关*********************
    // 新闻点赞
    void uploadAttitude(DownloadCallback<Result> callback,String newsid, int attitude);
    // 热点推荐列表
    void getHotLabelList(DownloadCallback<List<String>> callback);
    //******************* 新号源  *********************
    // 所有号源
    void getAllRssInfoList(DownloadCallback<FlowNews> callback,int catid, long lastId,int pagesize,String select);

    // 某号源新闻列表
    void getRssInfoList(DownloadCallback<FlowNews> callback,long rssid, int lastId);

    // 更新订阅
    void addOrDeleteSubs(DownloadCallback<Result> callback,int id, boolean isAdd);

    // 订阅号源列表
    void getSubsRssinfos(DownloadCallback<List<RssInfo>> callback);
    /**
     * Yields the raw JSONObject, unlike getSubsRssinfos, so the caller parses the reply itself.
     */
    void getRssInfos(long rssid,DownloadCallback<JSONObject> callback);

    // 热门订阅
    void getHotRss(DownloadCallback<List<Integer>> callback);
    
    // 新闻详情
    void getDetailInfo(DownloadCallback<FlowNewsDetail> callback,String id,int nt);
    
    // 检查版本等
    void checkVersion(DownloadCallback<VersionData> callback);
    
    // 活动列表
    void getActResultList(DownloadCallback<ActivityInfo> callback);
    
    // 更新下载配置
    void getConfig(Response.Listener<JSONObject> requestListener);
    
    // 获取搜索结果列表
    void getSearchResultList(String q, int page,DownloadCallback<FlowNews> callback);
    
    //获取第一屏资讯卡片数据
    void getCardsInfo(DownloadCallback<CardsInfo> callback,int flag);
    
    //获取开屏图片广告
    void getFlashAd(DownloadCallback<FlashAd> callback);
    
    //获取推送热点
    void getPushHeartInfo(DownloadCallback<PushHeartInfos> callback);
    
    //新用户推送热点新闻
    void queryFlows(DownloadCallback<FlowNews> callback, int direct, int ps, int bt,boolean show_end, long lastid, long user); 
    
    /**
     * Variant of queryFlows that takes the String lo in place of ps, bt, show_end and user.
     */
    void queryLoFlows(DownloadCallback<FlowNews> callback, int direct, String lo, long lastid);
    
    //老用户推送热点新闻
    void querySuFlows(DownloadCallback<FlowNews> callback, int direct, int ps, int bt, long lastid); 
    
    // *****************用户账号***************
    void getVerifyCode(String phone, DownloadCallback<Result> downloadCallback);

    /**
     * The password is passed as a plain String, and the callback receives the resulting User.
     */
    void regist(String phone, String pass, DownloadCallback<User> downloadCallback);

    /**
     * The only method with no callback; the contract says nothing about calls made after it.
     */
    void release();
    
    //获取感兴趣列表
    void getInterests(DownloadCallback<List<String>> downloadCallback);

    //感兴趣提交
    void updateInterests(Set<String> mInterestIds, DownloadCallback<Result> downloadCallback);    
    
    //获取H5 Web资源数据
    void getH5WebSourceStr(DownloadCallback<String> downloadCallback,String url,Map<String, String> params);
    //提交性别
    void updateUserGender(int sex, Response.Listener<JSONObject> listener,
    		Response.ErrorListener errorListener);
    /**
     * Uses the same int sex code as updateUserGender, so both must agree on its values.
     */
    void getInterestsByUser(int sex,DownloadCallback<InterestByGender> callback);

    /**
     * Paged by a start value, as is getCollectList, rather than by a last id like the flow
     * queries.
     */
    void getReadingList(DownloadCallback<List<FlowNewsinfo>> callback,int start);
    void getFocousActive(DownloadCallback<FocusActsInfo> callback,int ps);
    void getActive(DownloadCallback<ActsInfo> callback,int source);
    void getCollectList(DownloadCallback<List<FlowNewsinfo>> callback,int start);
    /**
     * Items are named by a String id, and the outcome is a generic Result, as for deleteFav and
     * updateCollect.
     */
    void deleteMyReading(String id,DownloadCallback<Result> callback);
    void deleteFav(String id,DownloadCallback<Result> callback);
    void updateCollect(DownloadCallback<Result> callback,String id);

    void userFeedback(String feedback,String contact,DownloadCallback<String > callback);
    void upUserinfo(String info,DownloadCallback<Result> callback);
    /**
     * One entry point for several account changes picked by type and op. Every field must be
     * supplied on each call, whichever change is meant.
     */
    void updateAccount(DownloadCallback<JSONObject > callback,int type,int op,String phone,String pass,String opt_phone,String org_pass,String new_pass);
    void updateCommentReport(DownloadCallback<Result> callback, final String aid, final int reasonId, final String reasonMsg, final int uid);

    //获取部落列表
    void getDefaultRss(DownloadCallback<RssDefault> callback);
    
    //news part
    void getUid(DownloadCallback<JSONObject > callback);
    /**
     * Its name starts with a capital letter, unlike the other methods, and implementations must
     * match it exactly.
     */
    void FocousSrcZone(DownloadCallback<FocusSrcZone> callback,int nt, long infoId, int fc);
    
    
}
