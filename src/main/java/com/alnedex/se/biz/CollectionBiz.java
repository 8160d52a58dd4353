/*
 * Gathers per-device usage statistics in memory. It records how long each activity takes from its
 * start to its first focus, the traffic totals per network type, and counts of failed request
 * URLs. Each collector runs only while no ConfigBiz is set or the set ConfigBiz reports
 * isOnPerData. Maps are created on first use and exposed as the live maps through their getters,
 * which return null before anything is collected.
 */
package com.alnedex.se.biz;

import android.app.Activity;
import android.os.SystemClock;

import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;

import java.util.HashMap;

public class CollectionBiz implements CanReleaseBiz {

    private static CollectionBiz collectionBiz;
    private HashMap<String, Long> timeMaps;
    private HashMap<String, Integer> flows;
    private HashMap<String, FailUrls> failUrls;
    private long pre;
    private ConfigBiz configBiz;

    private CollectionBiz() {
    }

    public synchronized static CollectionBiz newInstance() {
        if (null == collectionBiz) {
            collectionBiz = new CollectionBiz();
        }
        return collectionBiz;
    }


    public void activityOnstart(Activity activity) {
        // Must run before activityOnFocusChanged, which measures its elapsed time from this value.
        pre = SystemClock.elapsedRealtime();
        LogTools.showLogB("pre:" + pre + " lock:" + SystemClock.elapsedRealtime() + "");
    }

    public void activityOnFocusChanged(Activity activity) {
        if (null == configBiz || configBiz.isOnPerData()) {
            if (null == timeMaps) {
                timeMaps = new HashMap<>(2);
            }
            // Only the first focus change per activity class name is kept. With pre at 1000 ms and
            // focus at 1350 ms, 350 is stored, and later focus events for that activity are
            // ignored.
            if (!timeMaps.containsKey(activity.getLocalClassName())) {
                long dis = SystemClock.elapsedRealtime() - pre;
                timeMaps.put(activity.getLocalClassName(), dis);
                LogTools.showLogB("dis:" + dis);
            }
        }
    }

    /**
     * 收集每次流量
     *
     * @param traffic
     */
    public void collecFlows(int traffic) {
        LogTools.showLog("collect", "手机一条流量数据：" + traffic);
        if (null == configBiz || configBiz.isOnPerData()) {
            if (null == flows) {
                flows = new HashMap<>(1);
            }
            // Traffic is keyed by the current DeviceConfig.net value and added up. Two reports of
            // 100 and 50 on the same network give 150.
            String net = DeviceConfig.net;
            if (flows.containsKey(net)) {
                int tmp = flows.get(net);
                flows.put(net, traffic + tmp);
            } else {
                flows.put(net, traffic);
            }
        }
    }

    /**
     * 收集错误请求记录
     *
     * @param url
     */
    public void collectRequestFail(String url, long dis) {
        if (null == configBiz || configBiz.isOnPerData()) {
            LogTools.showLogB("收集了一条请求失败的记录：" + url);
            if (null == failUrls) {
                failUrls = new HashMap<>(1);
            }
            // A repeat failure raises count and refreshes tm but keeps the dis from the first
            // failure of that URL.
            if (failUrls.containsKey(url)) {
                FailUrls f = failUrls.get(url);
                f.count += 1;
                f.tm = System.currentTimeMillis();
                failUrls.put(url, f);
            } else {
                FailUrls f = new FailUrls();
                f.count = 1;
                f.dis = dis;
                f.tm = System.currentTimeMillis();
                f.url = url;
                failUrls.put(url, f);
            }
        }
    }

    public HashMap<String, FailUrls> getFailUrls() {
        return failUrls;
    }

    public HashMap<String, Integer> getFlows() {
        return flows;
    }

    public HashMap<String, Long> getTimeMaps() {
        return timeMaps;
    }

    @Override
    public void release() {
        // failUrls is not cleared here, while timeMaps and flows are emptied and the singleton is
        // dropped.
        if (null != timeMaps) {
            timeMaps.clear();
        }
        if (null != flows) {
            flows.clear();
        }
        collectionBiz = null;
    }

    /**
     * Passing null turns the gate off, so all collection runs again.
     */
    public void setConfigBiz(ConfigBiz configBiz) {
        this.configBiz = configBiz;
    }

    class FailUrls {

        String url;
        int count;
        long tm;
        long dis;
    }

    class Page {

        String name;
        long pre;
        long dis;
    }
}
