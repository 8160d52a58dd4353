/*
 * Runnable that reloads the local feed through loadFlows(1) without touching the list header,
 * unlike LocalPullRefreshRunnable.
 */
package com.alnedex.xiaozhi.main.fragment;

class LocalRefreshRunnable implements Runnable {

    final XzLocalFragment fragment;

    LocalRefreshRunnable(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadFlows(1);
    }
}
