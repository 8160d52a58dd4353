/*
 * Keeps process-wide helpers behind one lazily created object: a NotificationCenter, a Handler and
 * a one-time copy of settings from a Bundle into AppConfig. The static release tears these down
 * and destroys VolleyHttp; the next getInstance and getter calls then build fresh ones.
 */
package com.alnedex.se;

import android.os.Bundle;
import android.os.Handler;

import com.alnedex.core.config.AppConfig;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.se.networkrequest.VolleyHttp;

public class NContext {
    private static NContext mSelf = null;
    private static NotificationCenter notificationCenter;
    private static Handler mHandler;

    public static synchronized NContext getInstance() {
        if (mSelf == null) {
            mSelf = new NContext();
        }
        return mSelf;
    }

    public NotificationCenter getNotificationCenter() {
        if (notificationCenter == null) {
            notificationCenter = new NotificationCenter();
        }
        return notificationCenter;
    }

    public static synchronized void release() {
        if (notificationCenter != null)
            notificationCenter.release();
        mHandler = null;
        notificationCenter = null;
        // mHasInited is not reset here, so after release a later initConfig call still leaves
        // AppConfig unchanged.
        mSelf=null;
        VolleyHttp.destroy();
    }

    public Handler getHandler() {
        if (mHandler == null) {
            // A Handler made with no arguments binds to the Looper of the calling thread, so the
            // first caller decides which thread posted work runs on.
            mHandler = new Handler();
        }
        return mHandler;
    }

    private static boolean mHasInited = false;

    public void initConfig(Bundle bundle) {
        if (!mHasInited){
            // Missing keys fall back to empty strings, and DEBUG_MODE to false; only the first
            // call's bundle is applied.
            AppConfig.APP_NAME = bundle.getString("APP_NAME", "");
            AppConfig.CONTEXT_PK_NAME = bundle.getString("CONTEXT_PK_NAME", "");
            AppConfig.VERSION_NAME = bundle.getString("VERSION_NAME", "");
            AppConfig.HOST = bundle.getString("HOST", "");
            AppConfig.PUSH_HOST = bundle.getString("PUSH_HOST", "");
            AppConfig.TOPIC_HOST = bundle.getString("TOPIC_HOST", "");
            AppConfig.DEBUG_MODE = bundle.getBoolean("DEBUG_MODE", false);
            mHasInited=true;
        }
    }
}
