/*
 * Runnable that asks the recommend fragment to load its flow with argument 2.
 */
package com.alnedex.xiaozhi.main.fragment;

class RecommendLoadSecondTask implements Runnable {
    final XzRecommendFragment fragment;

    RecommendLoadSecondTask(XzRecommendFragment xzRecommendFragment) {
        this.fragment = xzRecommendFragment;
    }
    public void run() {
        this.fragment.loadFlows(2);
    }
}
