/*
 * Callback delivering an integer request code with a Bundle of result data.
 */
package com.alnedex.xiaozhi.subscribe.callback;

import android.os.Bundle;

/**
 * Des: 结果回调接口
 */
public interface ResultCallback {
    void onResult(int requestCode, Bundle resultData);
}
