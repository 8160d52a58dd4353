/*
 * Makes the user fragment's red dot visible. UserRedPointObserver posts this task so the view
 * changes on the handler's thread.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

class RedPointShowTask implements Runnable {
    final UserRedPointObserver host;
    RedPointShowTask(UserRedPointObserver UserRedPointObserverObj) {
        this.host = UserRedPointObserverObj;
    }

    public void run() {
        this.host.fragment.redDotImage.setVisibility(View.VISIBLE);
    }
}
