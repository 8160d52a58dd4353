/*
 * Runnable that asks the recommend fragment to load its flow with argument 1.
 */
package com.alnedex.xiaozhi.main.fragment;

class RecommendLoadFirstTask implements Runnable {
    final XzRecommendFragment fragment;

    RecommendLoadFirstTask(XzRecommendFragment xzRecommendFragment) {
        this.fragment = xzRecommendFragment;
    }
    public void run() {
        this.fragment.loadFlows(1);
    }
}
