package com.alnedex.xiaozhi.main.fragment;

import java.util.Observable;
import java.util.Observer;

/**
 * A source was unfollowed: the subscription feed is fetched anew when the tab is next shown.
 */
class DeleteSubsObserver3 implements Observer {
    private final XzSubscribeFragment fragment;

    DeleteSubsObserver3(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(Observable observable, Object data) {
        XzSubscribeFragment.setSkipResumeCheck(fragment, true);
    }
}
