/*
 * Holds process-wide settings as static fields: server hosts, app name, version, debug flag,
 * request interval and an Android Context. getInstance hands out the shared instance kept by
 * SingleConfig, and switchServer swaps the hosts.
 */
package com.alnedex.core.config;

import android.content.Context;

public class AppConfig {
    public static final String DOWNLOAD_APP_PATH = "appCache";
    public static final String GET_UID = "xz_uid";
    public static String HOST;
    public static String APP_NAME;
    public static String PUSH_HOST;
    public static String TOPIC_HOST;
    public static String VERSION_NAME;
    public static boolean DEBUG_MODE = false;
    // default request an interval : 3 * 60 * 1000 mms
    public static int INTERVAL = 3 * 60 * 1000;
    public static Context context;
    public static String CONTEXT_PK_NAME;

    public AppConfig() {
    }

    public static AppConfig getInstance() {
        return SingleConfig.instance;
    }

    /**
     * All three hosts are overwritten together, so a null argument clears that host.
     */
    public static void switchServer(String serviceNews, String push, String topic) {
        HOST = serviceNews;
        PUSH_HOST = push;
        TOPIC_HOST = topic;
    }
}
