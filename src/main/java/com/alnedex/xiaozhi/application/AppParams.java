/*
 * Holds one lazily built, process-wide Bundle of app settings that XZAplication hands to NContext
 * at startup. getBundle builds it from the given Context on the first call and returns that same
 * object on every later call.
 */
package com.alnedex.xiaozhi.application;

import android.content.Context;
import android.os.Bundle;

import com.alnedex.core.utils.AppUtils;

public class AppParams {

    private static Bundle bundle;

    private static void initBundle(Context context) {
        bundle = new Bundle();
        bundle.putString("APP_NAME", "xiaozhi");
        bundle.putString("CONTEXT_PK_NAME", context.getPackageName());
        bundle.putString("VERSION_NAME", AppUtils.getAppVersionName(context));
        bundle.putString("HOST", "https://app.example/");
        bundle.putString("PUSH_HOST", "https://push.example/");
        bundle.putString("TOPIC_HOST", "https://topic.example/topic/");
        bundle.putBoolean("DEBUG_MODE", false);
    }

    /**
     * Writes into the existing bundle without building it, so getBundle must have run first or
     * bundle is still null here.
     */
    public static void setHosts(String host, String pushHost, String topicHost) {
        bundle.putString("HOST", host);
        bundle.putString("PUSH_HOST", pushHost);
        bundle.putString("TOPIC_HOST", topicHost);
    }

    public static Bundle getBundle(Context context) {
        if (bundle == null) {
            initBundle(context);
        }
        return bundle;
    }


}
