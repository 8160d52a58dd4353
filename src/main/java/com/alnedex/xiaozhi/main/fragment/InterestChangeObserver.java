/*
 * Logs a change in the observed interests and sends message 105 to the top page handler. That
 * handler sets the read-point flag, shows the dot and reloads the user's interests.
 */
package com.alnedex.xiaozhi.main.fragment;

import java.util.Observable;
import java.util.Observer;

class InterestChangeObserver implements Observer {
    final TopPageFragment fragment;

    InterestChangeObserver(TopPageFragment topPageFragment) {
        this.fragment = topPageFragment;
    }

    @Override
    public void update(Observable observable, Object data) {
        this.fragment.log2.i("The interests is change !!!");
        this.fragment.handler.sendEmptyMessage(105);
    }
}
