package com.alnedex.xiaozhi.subscribe.widget;

import android.os.Bundle;
import android.view.View;

import com.alnedex.se.event.EventEye;

/**
 * Shows the network-error bar while the connection is down ("ret" false) and hides it when it
 * returns.
 */
class NetObserver implements EventEye.IObserver {
    final INetLinearLayout layout;

    NetObserver(INetLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onUpdate(EventEye.CustomObservable observable, Bundle data) {
        // An update without data leaves the bar as it is; a missing "ret" reads as false and shows
        // the bar.
        if (data != null) {
            layout.netLayout.setVisibility(data.getBoolean("ret") ? View.GONE : View.VISIBLE);
        }
    }
}
