/*
 * Plain Handler subclass that adds no behaviour and is bound to the constructing thread's Looper.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Handler;

class UiHandler extends Handler {
}
