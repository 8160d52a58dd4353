package com.alnedex.xiaozhi.search.fragment;

import android.os.Handler;

/**
 * A plain Handler, used only to post finishRunnable.
 */
class HotTagHandler extends Handler {
}
