package com.alnedex.xiaozhi.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.alnedex.core.download.down.DownloadManager;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.setting.AccountDao;
import com.alnedex.se.model.setting.VersionData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * 下载新版本: downloads the apk of the version it is started with, checks it against the
 * version's md5 (at most two new downloads after a failure) and then starts its install.
 */
public class UpdateService extends Service {

    /** the version to download, as AccountDao.getVersionDataJson text */
    public static final String EXTRA_VERSION_DATA = "version_data";

    Context context;
    CommonLog log = LogFactory.createLog();
    Handler handler;
    DownloadManager downloadManager;
    /**
     * Keyed by url, because the download and md5 callbacks get only the url. Starting the same url
     * again replaces the entry.
     */
    HashMap<String, VersionData> versionDataMap = new HashMap<String, VersionData>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        handler = new UpdateHandler(this);
        downloadManager = DownloadManager.getDownloadManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VersionData versionData = null;
        // A missing or unparsable extra goes on as null. handleVersionData treats that as nothing
        // to do and stops the service.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(EXTRA_VERSION_DATA))) {
            try {
                versionData = AccountDao.parseVersion(new JSONObject(intent.getStringExtra(EXTRA_VERSION_DATA)));
            } catch (JSONException e) {
                log.e("JSONException e: " + e.toString());
            }
        }
        // Message 103 moves the work onto the handler, where it runs in order with the download
        // and md5 results.
        handler.sendMessage(handler.obtainMessage(103, versionData));
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * An apk of this version already on disk is checked (and installed when it matches); otherwise
     * it is downloaded.
     */
    void handleVersionData(VersionData versionData) {
        if (versionData == null || TextUtils.isEmpty(versionData.url)) {
            log.i("versionData is null !!!");
            stopSelf();
            return;
        }
        versionDataMap.put(versionData.url, versionData);
        // This path must stay the same as VersionStore.getApkFile: the same root plus the name
        // taken from the url.
        File apk = new File(downloadManager.getRootPath(context, DownloadManager.FILE_ROOT)
                + StringUtils.getApkNameFromUrl(versionData.url));
        // A file already on disk may be partial or from an older version. The md5 check decides
        // whether it is installed.
        if (apk.exists()) {
            checkApkMd5(versionData.url);
        } else {
            downloadApk(versionData);
        }
    }

    void downloadApk(VersionData versionData) {
        versionDataMap.put(versionData.url, versionData);
        // Only one download runs per url. A repeated start while it runs only refreshes the map
        // entry.
        if (downloadManager.hasHandler(versionData.url)) {
            log.i("apk is downloading: " + versionData.url);
            return;
        }
        downloadManager.addHandler(versionData.url, new UpdateDownloadCallback(this, versionData.url));
    }

    /**
     * Checks the md5 off the main thread; the result comes back to the handler.
     */
    void checkApkMd5(String url) {
        new Thread(new ApkMd5Checker(this, url)).start();
    }
}
