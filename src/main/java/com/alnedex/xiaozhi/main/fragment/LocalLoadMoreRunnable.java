/*
 * Runnable that asks XzLocalFragment for more items by calling loadFlows with 2, where the refresh
 * runnables pass 1.
 */
package com.alnedex.xiaozhi.main.fragment;

class LocalLoadMoreRunnable implements Runnable {

    final XzLocalFragment fragment;

    LocalLoadMoreRunnable(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadFlows(2);
    }
}
