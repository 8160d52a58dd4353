/*
 * Relays download events for one update APK to UpdateService. Start, add, progress and finish
 * events are only logged. A success for the task URL starts the MD5 check. A failure posts either
 * a retry message or, once the shared fail_times limit is reached, a stop message.
 */
package com.alnedex.xiaozhi.update;

import android.os.Message;

import com.alnedex.core.download.down.DownLoadCallback;
import com.alnedex.core.utils.SPUtils;

class UpdateDownloadCallback extends DownLoadCallback {
    final UpdateService service;
    /**
     * The URL this callback was created for; onSuccess compares against it.
     */
    final String taskUrl;

    UpdateDownloadCallback(UpdateService service, String taskUrl) {
        super();
        this.service = service;
        this.taskUrl = taskUrl;
    }

    @Override
    public void onAdd(String url, Boolean isInterrupt) {
        super.onAdd(url, isInterrupt);
        this.service.log.e("onAdd, url: " + url + ", isInterrupt: " + isInterrupt);
    }

    @Override
    public void onFailure(String url, String strMsg) {
        super.onFailure(url, strMsg);
        this.service.log.e("onFailure, url: " + url + ", strMsg: " + strMsg);
        // fail_times is the same preference that UpdateHandler's 102 case updates. Trace from 0:
        // onFailure stores 1 and posts 102, and the handler reads 1, stores 2 and re-downloads. If
        // that download fails, onFailure reads 2, removes the key and posts 104, which stops the
        // service.
        int failTimes = ((Integer) SPUtils.get(this.service.context, "fail_times", Integer.valueOf(0))).intValue();
        if (failTimes < 2) {
            SPUtils.put(this.service.context, "fail_times", failTimes + 1);
            Message message = Message.obtain();
            message.obj = url;
            message.what = 102;
            this.service.handler.sendMessage(message);
            return;
        }
        SPUtils.remove(this.service.context, "fail_times");
        this.service.handler.sendEmptyMessage(104);
    }

    @Override
    public void onFinish(String url) {
        super.onFinish(url);
        this.service.log.e("onFinish, url: " + url);
    }

    @Override
    public void onLoading(String url, String speed, long download, int progress) {
        this.service.log.e("DownloadProgress: " + progress + ", speed: , download: " + download + ", url: "
                + url);
    }

    @Override
    public void onStart() {
        this.service.log.e("APKfile is downloading ...");
    }

    @Override
    public void onSuccess(String url) {
        super.onSuccess(url);
        this.service.log.e("onSuccess, url: " + url + ", taskUrl: " + this.taskUrl);
        // A success reported for any other URL is only logged and starts no check.
        if (this.taskUrl.equals(url)) {
            this.service.checkApkMd5(this.taskUrl);
        }
    }
}
