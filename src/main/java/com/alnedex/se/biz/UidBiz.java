/*
 * Obtains a device uid in three stages: a per-host JSON cache file on disk, then a legacy single
 * cache file for older app builds, then the server, with a bounded number of retries when the
 * server answers with a non-200 code. The uid lives in a static field and is also pushed into the
 * MustParam singleton. MustParam.getUid in turn calls newInstance while its uid is empty and
 * release once it has one. The instance is its own download callback, so server results arrive in
 * onSuccess and onFailure.
 */
package com.alnedex.se.biz;

import android.content.Context;
import android.text.TextUtils;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.MD5Util;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.core.config.Result;
import com.alnedex.se.http.AgreeMentImplVolley;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UidBiz extends DownloadCallback<JSONObject> {
    private CommonLog log = LogFactory.createLog();

    private Context context;
    /**
     * Retry counter for non-200 answers; with the <= check in onSuccess it allows six retries per
     * instance (counts 0 through 5 each pass, 6 stops).
     */
    private int currentCount;
    private AgreeMentImplVolley agreeMentImplVolley;

    private static final int REQUEST_UID_MAX_COUNT = 5;

    private MustParam mustParam;

    private static String uid ;

    private static UidBiz uidBiz;

    public UidBiz(Context context) {
        this.context = context;
        mustParam = MustParam.getInstance(context);
        // Uses the raw value (needTru true) because getUid() would call UidBiz.newInstance, which
        // is still creating this object.
        uid = mustParam.getUid(true);
        getUidByAll();
    }

    private boolean  hasUid(){
        return !mustParam.uidIsEmpty();
    }

    /**
     * 获取uid
     */
    public void getUid() {
        // agreeMentImplVolley is created in getUidByAll and nulled by release, so a call before
        // creation or after release sends nothing.
        if (agreeMentImplVolley!=null){
            agreeMentImplVolley.getUid(this);
        }
    }

    public static synchronized UidBiz newInstance(Context context){
        if (uidBiz == null){
                uidBiz = new UidBiz(context);
        }
        // Each call while the uid is still empty repeats the file lookups and, if they find
        // nothing, another server request.
        if(TextUtils.isEmpty(uid)){
            uidBiz.getUidByAll();
        }
        return uidBiz;
    }

    private void getUidByAll(){
        try{
            // The file name includes the MD5 of the current host, so each host keeps its own uid;
            // a missing or malformed file lands in the catch and leaves uid unchanged.
            String saveFileName = SDCardUtils.getDiskCacheDir(context, "config"+File.separator+
                    "abc" +"_"+ MD5Util.getMD5(URLUtils.getCurrentHost())+".txt");
            JSONObject jsonObject = new JSONObject(StringUtils.getJsonString(saveFileName));
            uid = jsonObject.getString("uid");
            mustParam.setUid(uid);
            log.i("UidBiz----success1--saveFileName:" + saveFileName+" \n uid:" +uid);
        } catch (Exception e){
            log.e("获取本地uid失败, Exception e: " + e.toString());
        }

        try {
            // 旧版本的uid缓存文件迁移到按host区分的文件
            if (TextUtils.isEmpty(uid)
                    && context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode < 89){
                String jsonString = StringUtils.getJsonString(SDCardUtils.getDiskCacheDir(context, "config"+File.separator+
                        "abc" +".txt"));
                if (!TextUtils.isEmpty(jsonString)){
                    JSONObject jsonObject = new JSONObject(jsonString);
                    uid = jsonObject.getString("uid");
                    mustParam.setUid(uid);
                    if (!TextUtils.isEmpty(uid)){
                        String saveFileName = SDCardUtils.getDiskCacheDir(context, "config"+File.separator+
                                "abc" +"_"+ MD5Util.getMD5(URLUtils.getCurrentHost())+".txt");
                        StringUtils.saveJsonStrToFile(jsonString,saveFileName);
                        log.i("UidBiz----success2--saveFileName" + saveFileName+" \n uid:" +uid);
                    }
                }
            }
        } catch (Exception e){
            log.e("获取本地uid失败2, Exception e: " + e.toString());
        }

        if(agreeMentImplVolley == null){
            agreeMentImplVolley = new AgreeMentImplVolley(context);
        }

        if (TextUtils.isEmpty(uid)){
            getUid();
        }

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        log.i("获取到uid了："+jsonObject);
        try {
            Result result = Result.parse(jsonObject);

            //处理异常
            if(result == null){
                log.i("result is null !");
            } else if(200 == result.code){
                //获取uid正常
                uid = jsonObject.getString("uid");
                try {
                    //存入本地
                    String saveFileName = SDCardUtils.getDiskCacheDir(context, "config"+File.separator+
                            "abc" +"_"+ MD5Util.getMD5(URLUtils.getCurrentHost())+".txt");
                    StringUtils.saveJsonStrToFile(jsonObject.toString(),saveFileName);
                } catch (Exception e) {
                    // also when release() dropped the context while the request was out
                    log.i("保存uid到本地失败");
                }
                if (mustParam != null){
                    mustParam.setUid(uid);
                }
                log.e("uid:" + uid);
            } else {
                //业务返回异常
                log.i("uid获取异常，服务器返回码为：" + result.code);
                // Clears the HTTP cache before each retry; a null result or a JSON parse error
                // ends the attempt without retrying.
                if(agreeMentImplVolley != null && agreeMentImplVolley.getVolleyHttp() != null){
                    agreeMentImplVolley.getVolleyHttp().clearCache();
                }
                if(currentCount <= REQUEST_UID_MAX_COUNT){
                    currentCount++;
                    getUid();
                }
            }
        } catch (JSONException e) {
            log.i("解析UIDjson数据异常" + jsonObject);
        }

    }

    @Override
    public void onFailure(String s) {
        log.e("Get uid fail !!! " + s);
    }

    /**
     * Also clears the static uid, so a later newInstance reloads it from MustParam and the cache
     * files with a fresh retry counter and client.
     */
    public static void release(){
        if(uidBiz != null){

            if (uidBiz.agreeMentImplVolley != null && uidBiz.agreeMentImplVolley.getVolleyHttp() != null){
                uidBiz.agreeMentImplVolley.getVolleyHttp().release();
                uidBiz.agreeMentImplVolley = null;
            }
            uidBiz.context = null;
            uidBiz.mustParam = null;
            uid = null;

            uidBiz = null;


        }
    }

}
