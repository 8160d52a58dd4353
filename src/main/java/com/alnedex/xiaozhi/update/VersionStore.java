package com.alnedex.xiaozhi.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alnedex.core.download.down.DownloadManager;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;

import java.io.File;

/**
 * Where downloaded apks of new versions are kept, and their install.
 */
public class VersionStore {

    private static CommonLog log = LogFactory.createLog();

    /**
     * The apk downloaded from url.
     */
    private static File getApkFile(Context context, String url) {
        // This must be the same path UpdateService downloads to and checks.
        return new File(DownloadManager.getDownloadManager(context).getRootPath(context, DownloadManager.FILE_ROOT)
                + StringUtils.getApkNameFromUrl(url));
    }

    /**
     * Opens the system installer on the apk downloaded from url.
     */
    public static void installApk(Context context, String url) {
        File apk = getApkFile(context, url);
        // If nothing was downloaded, there is nothing to install and the call only logs.
        if (!apk.exists()) {
            log.i("apk is not exist: " + apk.getPath());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Android requires a new task when an activity is started from a non-activity context such
        // as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // If no installer starts, the failure is only logged.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            log.e("install apk fail: " + e.toString());
        }
    }
}
