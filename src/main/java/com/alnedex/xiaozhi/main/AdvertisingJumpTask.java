/*
 * Timer task that moves an AdvertisingActivity on to MainHomeActivity.
 */
package com.alnedex.xiaozhi.main;

import android.content.Intent;

import java.util.TimerTask;

class AdvertisingJumpTask extends TimerTask {
    final AdvertisingActivity host;

    AdvertisingJumpTask(AdvertisingActivity hst) {
        host = hst;
    }

    @Override
    public void run() {
        Intent intent = new Intent(host,
                MainHomeActivity.class);
        host.startActivity(intent);
        // Finishing the host keeps the ad screen off the back stack, so Back from home does not
        // return to it.
        host.finish();
    }
}
