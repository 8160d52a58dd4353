/*
 * Empty Handler subclass that adds no behaviour beyond android.os.Handler.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Handler;

class BaseUiHandler extends Handler{
}
