/*
 * Listens for RSS info events on the add fragment. An event with cmd 1 and an RssInfo payload
 * sends CMD 2 to the container listener, which ContainerSwitchListener answers by replacing the
 * add fragment with the feed fragment.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.rss.RssInfo;

class RssInfoObserver implements EventEye.IObserver {
    final RSSDefaultAddFragment fragment;

    RssInfoObserver(final RSSDefaultAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(EventEye.CustomObservable o, Bundle arg) {
        if (arg != null) {
            int cmd = arg.getInt("cmd");
            // A missing "data" entry gives null, and the event is then ignored even when cmd is 1.
            RssInfo info = (RssInfo) arg.getParcelable("data");
            if (cmd == 1 && info != null) {
                Bundle msg = new Bundle();
                msg.putInt("CMD", 2);
                fragment.listener.onCommand(msg);
            }

        }
    }
}
