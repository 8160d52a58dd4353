/*
 * Callback for flushDurations(false), which sends any non-empty list: success empties
 * XZAplication.screenDataList, and failure leaves the records queued.
 */
package com.alnedex.xiaozhi.application;

import com.alnedex.se.callback.DownloadCallback;

final class DurationPartialUploadCallback extends DownloadCallback {
    @Override
    public void onSuccess(Object object) {
        clearDurations((String) object);
    }

    @Override
    public void onFailure(String s) {
    }

    public void clearDurations(String result) {
        XZAplication.screenDataList.clear();
    }
}
