/*
 * Callback for flushExposures(true), which uploads once there are more than 50 records: success
 * empties XZAplication.exposureRecords, and failure leaves them queued.
 */
package com.alnedex.xiaozhi.application;

import com.alnedex.se.callback.DownloadCallback;

final class ExposureFullUploadCallback extends DownloadCallback {
    @Override
    public void onSuccess(Object object) {
        clearExposures((String) object);
    }

    @Override
    public void onFailure(String s) {

    }


    public void clearExposures(String result) {
        XZAplication.exposureRecords.clear();
    }
}
