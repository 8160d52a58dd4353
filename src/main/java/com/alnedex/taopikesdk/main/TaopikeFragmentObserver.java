/*
 * Only sets the fragment's dataChanged flag when the observed object notifies; reacting to it is
 * left to code reading that flag.
 */
package com.alnedex.taopikesdk.main;

import java.util.Observable;
import java.util.Observer;

class TaopikeFragmentObserver implements Observer {
    final TaopikeFragment fragment;

    TaopikeFragmentObserver(TaopikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(Observable observable, Object o) {
        fragment.dataChanged = true;
    }
}
