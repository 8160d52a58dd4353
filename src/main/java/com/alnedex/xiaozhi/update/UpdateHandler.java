/*
 * Runs update steps on the handler's thread, chosen by message code. 101 installs the verified APK
 * and stops the service. 102 re-downloads while fail_times is below 2, otherwise it stops the
 * service. 103 passes VersionData to the service, and 104 stops the service.
 */
package com.alnedex.xiaozhi.update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alnedex.core.utils.SPUtils;
import com.alnedex.se.model.setting.VersionData;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                String verifiedUrl = (String) msg.obj;
                VersionStore.installApk(this.service.context, verifiedUrl);
                this.service.stopSelf();
                break;
            case 102:
                String failedUrl = (String) msg.obj;
                // If the URL has no entry or its url is empty, handling ends with the counter
                // untouched and the service left running.
                VersionData failedVersionData = (VersionData) this.service.versionDataMap.get(failedUrl);
                if (failedVersionData == null || TextUtils.isEmpty(failedVersionData.url))
                    break;
                // Example: a stored count of 1 becomes 2 and a download starts; a stored count of
                // 2 takes the branch below.
                int failTimes = ((Integer) SPUtils.get(this.service.context, "fail_times", Integer.valueOf(0))).intValue();
                if (failTimes < 2) {
                    SPUtils.put(this.service.context, "fail_times", failTimes + 1);
                    this.service.log.i("Check md5 fail, reStart download !!!");
                    this.service.downloadApk(failedVersionData);
                    break;
                }
                // Removing the key lets the next update run start counting from 0.
                SPUtils.remove(this.service.context, "fail_times");
                this.service.log.i("The fail times is bigger than the arrow times of 2");
                this.service.stopSelf();
                break;
            case 103:
                VersionData versionData = (VersionData) msg.obj;
                this.service.handleVersionData(versionData);
                break;
            case 104:
				this.service.stopSelf();
				break;
			default:
				break;
        }
        
    }
}
