package com.alnedex.xiaozhi.main.fragment;

/**
 * Makes the red dot image visible; it runs through the fragment's handler.
 */
class RedPointShowTask implements Runnable {
    final UserRedPointObserver host;
    RedPointShowTask(UserRedPointObserver UserRedPointObserverObj) {
        this.host = UserRedPointObserverObj;
    }

    public void run() {
        this.host.fragment.redDotImage.setVisibility(0);
    }
}
