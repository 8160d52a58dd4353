/*
 * A Handler that adds no behavior; it posts to the Looper of the thread that creates it.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Handler;

class SearchHandler extends Handler {
}
