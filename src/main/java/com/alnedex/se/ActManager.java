/*
 * Keeps one shared manager for activity-page content. The first getInstance builds it, and a new
 * ActBiz, from the given context, and every call registers the caller's name with the base
 * Manager. getActivity hands the callback straight to ActBiz. release clears both fields, so the
 * next getInstance builds them again.
 */
package com.alnedex.se;

import android.content.Context;

import com.alnedex.se.biz.ActBiz;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.ActivityInfo;

/**
 * 活动页模块管理类
 */
public class ActManager extends Manager {

    private static ActManager instance;
    /**
     * Static, so the ActBiz is shared by the class and is replaced each time the constructor runs
     * after a release.
     */
    private static ActBiz actBiz;

    private ActManager(Context context) {
        actBiz = ActBiz.newInstance(context);
    }

    // 单例
    public synchronized static ActManager getInstance(Context context, String fpname) {
        if (null == instance) {
            instance = new ActManager(context);
        }
        // Runs on every call, not only the first, so each caller name gets registered even when
        // the instance already exists.
        register(fpname);
        return instance;
    }

    /**
     * 获取活动页 内容
     */
    public void getActivity(DownloadCallback<ActivityInfo> callback) {
        actBiz.getActivity(callback);
    }


    @Override
    public void release() {
        log.i("release ActManager !!!");

        // Nulling instance before releasing the biz means a later getInstance creates a fresh
        // manager and a fresh ActBiz.
        instance = null;
        actBiz.release();
        actBiz = null;
        mMap = null;
    }

    /** Older form (newpiflow): the caller's class name is the registered id. */
    public static ActManager getInstance(Context context) {
        // The registered name is the fully qualified class name of the passed context, for example
        // an activity's own class.
        return getInstance(context, context.getClass().getName());
    }
}
