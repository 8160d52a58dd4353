/*
 * Runnable posted by NewMessageObserver that switches MainHomeActivity's tab icon to the red-point
 * drawable.
 */
package com.alnedex.xiaozhi.main;

import com.alnedex.xiaozhi.R;

class RedPointUpdateTask implements Runnable {
    final NewMessageObserver host;

    RedPointUpdateTask(NewMessageObserver hst) {
        host = hst;
    }

    @Override
    public void run() {
        host.host.setTabIcon(R.drawable.msg_red_point);
    }
}
