package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Handler;

/**
 * UI Handler
 */
class UiMessageHandler extends Handler {
}
