/*
 * Starts a pull-down load on the list view of the observer's details fragment.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

class DelayedLoadRunnable implements Runnable
{
    final DataLoadObserver observer;
    DelayedLoadRunnable(DataLoadObserver observer){ this.observer = observer; }
    @Override
    public void run() { observer.fragment.listView.startPullDownLoading(); }
}
