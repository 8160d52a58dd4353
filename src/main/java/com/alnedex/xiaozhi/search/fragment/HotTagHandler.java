package com.alnedex.xiaozhi.search.fragment;

import android.os.Handler;

/**
 * A plain Handler, used only to post refreshTask.
 */
class HotTagHandler extends Handler {
}
