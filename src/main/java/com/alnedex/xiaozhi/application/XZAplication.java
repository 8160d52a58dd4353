/*
 * Application object that, in any process other than the :pushservice one, sets up configuration,
 * the data managers, the image loader and push, and keeps shared runtime state. Three static
 * queues collect exposure, screen-duration and H5 load-time records, and the flush methods upload
 * them through PiflowInfoManager. A main-thread Handler drives the exit task: scheduleExit flushes
 * the queues and arms it two minutes out, exitApp posts it at once, and setInBackground(true)
 * cancels it. The static add and flush methods use piflowInfoManager, so initApp must have run
 * before they are called.
 */
package com.alnedex.xiaozhi.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.alnedex.base.datareport.DataReportHelp;
import com.alnedex.core.config.AppConfig;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.action.H5LoadTimeModel;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.xiaozhi.common.XiaoBaoMessage;

import java.util.ArrayList;
import java.util.List;

public class XZAplication extends Application {


    /**
     * Set only when initApp runs, so getInstance returns null in the push service process.
     */
    private static XZAplication instance = null;
    private static PiflowInfoManager piflowInfoManager = null;
    private static PiAccountManager piAccountManager = null;

    /**
     * Each queue stays null until the first add or flush creates it; the queues are
     * package-private so the upload callbacks can clear them.
     */
    static List<InOutPiflowScreenData> screenDataList = null;
    static List<String> exposureRecords = null;
    static List<H5LoadTimeModel> h5LoadTimeList = null;

    /** 首页状态: set by the top page as it is shown, resumed and stopped */
    private static boolean mainPageVisible = false;
    private static boolean mainPageResumed = false;
    private static boolean mainPageActive = false;

    /** 发小报时固定的话题(为空时由用户选话题), read by xiaobao/XbEditActivity */
    public static String currentTopic;


    /**
     * 2 * 60 * 1000 = 120000 ms, the delay scheduleExit gives the exit task.
     */
    private final int timeoutMillis = 2 * 60 * 1000;
    private boolean inBackground;
    /** set by the older main screen (MainTabActivity) while it exists */
    private boolean appRunning;
    /**
     * Created in initApp on the thread running onCreate, which is the main thread, so posted tasks
     * run there; it stays null in the push process.
     */
    Handler handler = null;
    CommonLog log = null;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("XZAplication", "onCreate()...");
        // If the pid is not in the running-process list, the name is null, equals returns false,
        // and the process is set up as the main app.
        if (!"com.alnedex.xiaozhi:pushservice".equals(getProcessName(this))) {
            instance = this;
            initApp();
        }
    }


    public static XZAplication getInstance() {
        return instance;
    }


    public static void setMainPageVisible(boolean visible) {
        mainPageVisible = visible;
    }

    public static void setMainPageResumed(boolean resumed) {
        mainPageResumed = resumed;
    }

    public static void setMainPageActive(boolean active) {
        mainPageActive = active;
    }


    private void initApp() {
        handler = new Handler();
        log = LogFactory.createLog();
        AppConfig.context = instance;
        // Builds the AppParams bundle if it does not exist yet and hands it to NContext.
        NContext.getInstance().initConfig(AppParams.getBundle(getApplicationContext()));
        String marketChannel = "";
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null) {
                // marketChannel stays empty when the package lookup throws.
                marketChannel = info.metaData.getString("UMENG_CHANNEL");
                log.i("XZAplication, marketChannel == " + marketChannel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MustParam.getInstance(instance).setSrc(marketChannel);
        // Both managers register under the tag "XZAplication", the same tag that
        // unregisterManagers releases.
        piflowInfoManager = PiflowInfoManager.getInstance(instance, "XZAplication");
        piAccountManager = PiAccountManager.getInstance(instance, "XZAplication");
        initImageLoader(instance);
        PushNotifier.initPush(instance);
    }


    /**
     * Matches this process's pid against the running processes and returns null when none matches.
     */
    private String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo pi : am
                .getRunningAppProcesses()) {
            if (pi.pid == pid) {
                processName = pi.processName;
                break;
            }
        }
        return processName;
    }


    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * Going to the background cancels a pending exit task; coming back leaves any scheduled exit
     * in place.
     */
    public void setInBackground(final boolean inBackground) {
        this.inBackground = inBackground;
        if (inBackground) {
            handler.removeCallbacks(exitTask);
        }
    }

    /**
     * Reports the close, sends every non-empty queue, then re-arms the exit. Removing the task
     * first keeps only one pending, so repeated calls restart the 120000 ms wait instead of
     * stacking exits.
     */
    public void scheduleExit() {
        DataReportHelp.getInstance(getApplicationContext()).closeApp();
        flushExposures(false);
        flushDurations(false);
        flushH5LoadTimes(false);
        handler.removeCallbacks(exitTask);
        handler.postDelayed(exitTask, timeoutMillis);
    }

    /**
     * One shared instance, so removeCallbacks(exitTask) cancels whatever was posted earlier.
     */
    private Runnable exitTask = new ExitRunnable(this);

    /**
     * Exits now instead of after the background timeout (the guide's second back press); posted,
     * so the finishing screen is closed first.
     */
    public void exitApp() {
        DataReportHelp.getInstance(getApplicationContext()).closeApp();
        handler.removeCallbacks(exitTask);
        handler.post(exitTask);
    }

    public void setAppRunning(boolean running) {
        appRunning = running;
    }

    /** Whether a main screen stands under a detail screen that is closing. */
    public boolean hasMainActivity() {
        return appRunning;
    }

    public boolean isMainActivityAlive() {
        return appRunning;
    }

    /**
     * Shows a xiaobao message to the user delayMillis from now.
     */
    public void sendXiaoBaoMessage(XiaoBaoMessage message, int delayMillis) {
        // message must be non-null, since its time and text are logged before posting.
        log.d("xiaobao message at " + message.time + ": " + message.text);
        handler.postDelayed(new XiaoBaoMessageRunnable(this, message), delayMillis);
    }


    /**
     * Needs initApp to have set both managers; the exit task calls this just before the process
     * ends.
     */
    public void unregisterManagers() {
        piflowInfoManager.unRegister("XZAplication");
        piAccountManager.unRegister("XZAplication");
    }


    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(4)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                .diskCacheSize(5 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Stores one "articleId,isTaopike" string, for example "42,1". Unlike the other add methods it
     * does not flush, so exposures go out only when flushExposures is called.
     */
    public static void addExposure(String articleId, int isTaopike) {
        if (exposureRecords == null) {
            exposureRecords = new ArrayList<String>();
        }
        exposureRecords.add(articleId + "," + isTaopike);
    }


    /**
     * Each added screen triggers flushDurations(true), which uploads only past 10 records, so the
     * 11th add sends all 11.
     */
    public static void addDuration(InOutPiflowScreenData data) {
        if (screenDataList == null) {
            screenDataList = new ArrayList<InOutPiflowScreenData>();
        }
        screenDataList.add(data);
        flushDurations(true); // one record a closed screen: the batch is complete
    }


    /**
     * Batches the same way as addDuration: flushH5LoadTimes(true) uploads once the list holds 11
     * records.
     */
    public static void addH5LoadTime(H5LoadTimeModel model) {
        if (h5LoadTimeList == null) {
            h5LoadTimeList = new ArrayList<>();
        }
        h5LoadTimeList.add(model);
        flushH5LoadTimes(true); // one record a loaded page: the batch is complete
    }


    /**
     * With true, records are uploaded only above 50; with false, anything queued is sent. For
     * example, with 30 records, true sends nothing and false sends all 30.
     */
    public static void flushExposures(boolean updateTime) {
        if (exposureRecords == null) {
            exposureRecords = new ArrayList<String>();
        }
        if (updateTime) {
            if (exposureRecords.size() > 50) {
                piflowInfoManager.putExposureback(
                        exposureRecords, new ExposureFullUploadCallback());
            }
        } else {
            if (exposureRecords.size() > 0) {
                piflowInfoManager.putExposureback(
                        exposureRecords, new ExposurePartialUploadCallback());
            }
        }
    }


    /**
     * The threshold here is above 10: with 11 records a true call uploads, and with 10 only a
     * false call does.
     */
    public static void flushDurations(boolean updateTime) {
        if (screenDataList == null) {
            screenDataList = new ArrayList<InOutPiflowScreenData>();
        }
        if (updateTime) {
            if (screenDataList.size() > 10) {
                piflowInfoManager.putDurationback(
                        screenDataList, new DurationFullUploadCallback());
            }
        } else {
            if (screenDataList.size() > 0) {
                piflowInfoManager.putDurationback(
                        screenDataList, new DurationPartialUploadCallback());
            }
        }
    }

    /**
     * Same rule as flushDurations: true needs more than 10 records, and false sends any non-empty
     * list.
     */
    public static void flushH5LoadTimes(boolean updateTime) {
        if (h5LoadTimeList == null) {
            h5LoadTimeList = new ArrayList<>();
        }
        if (updateTime) {
            if (h5LoadTimeList.size() > 10) {
                piflowInfoManager.putH5LoadTimeBack(h5LoadTimeList, new H5LoadFullUploadCallback());
            }
        } else {
            if (h5LoadTimeList.size() > 0) {
                piflowInfoManager.putH5LoadTimeBack(h5LoadTimeList, new H5LoadPartialUploadCallback());
            }
        }
    }


}
