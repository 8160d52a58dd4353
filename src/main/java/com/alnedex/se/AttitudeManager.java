/*
 * Keeps one shared manager for user-attitude uploads. It is built, together with its AttitudeBiz,
 * on the first getInstance call, and each call also registers the given name with the base
 * Manager. Its methods forward to AttitudeBiz.
 */
package com.alnedex.se;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.tools.LogTools;
import com.alnedex.se.biz.AttitudeBiz;
import com.alnedex.se.callback.DownloadCallback;

/**
 * 用户态度模块管理类
 */
public class AttitudeManager extends Manager {

    private static AttitudeManager instance;
    private static AttitudeBiz attitudeBiz;

    private AttitudeManager(Context context) {
        attitudeBiz = AttitudeBiz.newInstance(context);
    }

    // 单例
    public synchronized static AttitudeManager getInstance(Context context, String fpname) {
        // Only the first call's context is used; later contexts are only used for nothing but the
        // registered name passed alongside.
        if (null == instance) {
            instance = new AttitudeManager(context);
        }
        register(fpname);
        return instance;
    }

    /**
     * cancel all requests
     */
    public void cancleAll() {
        attitudeBiz.cancleAll();
    }

    /**
     * upload the attitude to server
     */
    public void getActivity(DownloadCallback<Result> callback, String scid, int attitude) {
        // Sends the attitude value for scid through AttitudeBiz.uploadAttitude, which also stores
        // callback as that biz's current callback.
        attitudeBiz.uploadAttitude(callback, scid, attitude);
    }


    @Override
    public void release() {
        LogTools.showLog("release", "AttitudeManager release");
        // Only the biz is released; instance and attitudeBiz stay set here, so getInstance keeps
        // returning this same manager.
        attitudeBiz.release();
    }


}
