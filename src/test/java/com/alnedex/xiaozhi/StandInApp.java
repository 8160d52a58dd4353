package com.alnedex.xiaozhi;

import com.alnedex.adse.config.URLS;
import com.alnedex.core.config.AppConfig;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.application.AppParams;
import com.alnedex.xiaozhi.application.XZAplication;

/**
 * The app as a phone runs it, with the stand-in server (stubs/server) up and the app pointed at it
 * through its own server switch (the calls of setting/ServerItemClickListener and the ad SDK's URLS
 * setter) before the app's own start sends anything. Tests and the start command use it as their
 * Application.
 */
public class StandInApp extends XZAplication {

    @Override
    public void onCreate() {
        // Reuses a running server and starts one only when none is running.
        StubServer server = StubServer.current();
        if (server == null) {
            StubServer.start(0);
            server = StubServer.current();
        }
        // The hosts are switched in every layer before super.onCreate, so the app's own first
        // requests go to StubServer.
        AppParams.getBundle(this);
        AppParams.setHosts(server.newsHost(), server.pushHost(), server.topicHost());
        AppConfig.switchServer(server.newsHost(), server.pushHost(), server.topicHost());
        URLUtils.switchServer(server.newsHost(), server.pushHost(), server.topicHost());
        URLS.setAD_HOST(server.adHost());
        // Each value is set only if missing, so -D values given on the command line win.
        setIfAbsent("tencent.location.latitude", "39.9042");
        setIfAbsent("tencent.location.longitude", "116.4074");
        setIfAbsent("tencent.location.province", "北京市");
        setIfAbsent("tencent.location.city", "北京市");
        // Must stay last. The steps above have to be in place before the app starts.
        super.onCreate();
    }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }
}
