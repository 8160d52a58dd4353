/*
 * Checks a downloaded update APK against the MD5 stored in the service's versionDataMap and
 * reports the result to the service handler. On a match it saves the version data as JSON under
 * the version_data preference and posts code 101 with the URL. On a mismatch it posts 102, which
 * UpdateHandler treats as a retry.
 */
package com.alnedex.xiaozhi.update;

import android.os.Message;
import android.text.TextUtils;

import com.alnedex.core.download.down.DownloadManager;
import com.alnedex.core.utils.MD5Util;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.setting.AccountDao;
import com.alnedex.se.model.setting.VersionData;

import java.io.File;

class ApkMd5Checker implements Runnable {
    final UpdateService service;
    final String url;

    ApkMd5Checker(UpdateService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        // The path is the download root joined with the file name taken from the URL.
        String apkPath = this.service.downloadManager.getRootPath(this.service.context, DownloadManager.FILE_ROOT)
                + StringUtils.getApkNameFromUrl(this.url);
        String fileMd5 = MD5Util.getMD5(new File(apkPath));
        // Returning here posts no message, so neither an install nor a retry follows.
        if (TextUtils.isEmpty(fileMd5)) {
            this.service.log.i("fileMda5 is null !!!");
            return;
        }
        VersionData versionData = (VersionData) this.service.versionDataMap.get(this.url);
        // A URL with no map entry also ends silently, with no message posted.
        if (versionData == null) {
            return;
        }
        Message message = Message.obtain();
        message.obj = this.url;
        // The comparison ignores case, so upper- and lowercase hex digests both match.
        if (fileMd5.equalsIgnoreCase(versionData.md5)) {
            String versionDataJson = AccountDao.getVersionDataJson(versionData);
            if (!TextUtils.isEmpty(versionDataJson)) {
                SPUtils.put(this.service.context, "version_data", versionDataJson);
            }
            message.what = 101;
        } else {
            this.service.log.i("fileMda5: " + fileMd5 + ", versionData.md5: " + versionData.md5);
            message.what = 102;
        }
        this.service.handler.sendMessage(message);
    }
}
