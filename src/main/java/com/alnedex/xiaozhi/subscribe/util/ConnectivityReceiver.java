package com.alnedex.xiaozhi.subscribe.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.event.EventEye;

/**
 * Tells the registered connectivity observers whether the network is up ("ret").
 */
class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventEye.CustomObservable observable = ConnectivityObservers.observable;
        // With no observers registered yet, the broadcast is dropped.
        if (observable != null) {
            Bundle data = new Bundle();
            // The network is checked at this moment, not read from the intent.
            data.putBoolean("ret", NetWorkUtil.isNetworkAvailable(context));
            observable.notifyObservers(data);
        }
    }
}
