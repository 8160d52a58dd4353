/*
 * Observer that, on any notification, posts RedPointUpdateTask to the home activity's handler, so
 * the red-point tab icon is set on that handler's thread.
 */
package com.alnedex.xiaozhi.main;

import android.os.Handler;

import java.util.Observable;
import java.util.Observer;

class NewMessageObserver implements Observer {
    final MainHomeActivity host;

    NewMessageObserver(MainHomeActivity hst) {
        host = hst;
    }

    public void update(Observable o, Object data) {
        try {
            if (host.handler == null) {
                // A no-argument Handler binds to the looper of the thread that calls update, so it
                // reaches the main thread only when update runs there.
                host.handler = new Handler();
            }
            host.handler.post(new RedPointUpdateTask(this));
            host.log.i("****************************************msgRedPointImg");
        } catch (Exception e) {
            host.log.i("Exception e: " + e.toString());
        }
    }
}
