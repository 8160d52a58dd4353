package com.alnedex.xiaozhi.main.fragment;

/**
 * What a tab of the older main screen asks of the screen that hosts it.
 */
public interface MainActivityListener {
    /** Opens the place where subscriptions are added. */
    void onAddSubscription();
}
