/*
 * Callback for flushH5LoadTimes(false), which sends any non-empty list: success empties
 * XZAplication.h5LoadTimeList, and failure leaves the records queued.
 */
package com.alnedex.xiaozhi.application;

import com.alnedex.se.callback.DownloadCallback;

final class H5LoadPartialUploadCallback extends DownloadCallback {
    @Override
    public void onSuccess(Object object) {
        clearH5LoadTimes((String) object);
    }

    @Override
    public void onFailure(String s) {
    }

    public void clearH5LoadTimes(String result) {
        XZAplication.h5LoadTimeList.clear();
    }
}
