/*
 * Marks the feed fragment for refresh when an event carries cmd 1 or 2; it only sets the flag and
 * does no loading itself.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye;

class CommandObserver implements EventEye.IObserver {
    final RSSDefaultPinterestFragment fragment;

    CommandObserver(final RSSDefaultPinterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(EventEye.CustomObservable o, Bundle arg) {
        if (arg != null) {
            // A missing "cmd" key reads as 0, which is ignored.
            int cmd = arg.getInt("cmd");
            if (cmd == 1 || cmd == 2) {
                fragment.needRefresh = true;
            }

        }
    }
}
