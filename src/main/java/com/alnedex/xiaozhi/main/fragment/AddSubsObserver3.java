package com.alnedex.xiaozhi.main.fragment;

import java.util.Observable;
import java.util.Observer;

/**
 * A source was followed (or unfollowed, DeleteSubsObserver3): the subscription feed is fetched
 * anew when the tab is next shown.
 */
class AddSubsObserver3 implements Observer {
    private final XzSubscribeFragment fragment;

    AddSubsObserver3(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a flag is set: the fetch waits for the tab's next resume, so several changes cost
        // one request.
        XzSubscribeFragment.setSkipResumeCheck(fragment, true);
    }
}
