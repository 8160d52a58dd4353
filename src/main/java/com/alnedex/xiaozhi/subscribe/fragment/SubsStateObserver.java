/*
 * Keeps the details fragment's subscribe button in step with subscription events. For cmd 1 or 2
 * with a non-null RssInfo whose id matches the fragment's, it copies isSubs and switches the
 * button image between the subscribed and unsubscribed drawables. Other commands and ids are
 * ignored.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;

class SubsStateObserver implements EventEye.IObserver
{
    final RSSDetailsFragment fragment;
    SubsStateObserver(RSSDetailsFragment fragment){ this.fragment = fragment; }
    @Override
    public void onUpdate(EventEye.CustomObservable observable, Bundle data) {
        if(data != null) {
            int cmd = data.getInt("cmd");
            RssInfo subs = data.getParcelable("data");
            if( (cmd == 1 && subs!=null) || (cmd == 2 && subs!= null))
                if(fragment.rssInfo.id == subs.id) {
                    fragment.rssInfo.isSubs = subs.isSubs;
                    fragment.subscribeButton.setImageResource(fragment.rssInfo.isSubs() ? (R.drawable.resource_subscribed) : (R.drawable.resource_unsubscribed));
                }
        }
    }
}
