/*
 * Shows the red dot on the user fragment when the observed source reports a change, by posting
 * RedPointShowTask to the fragment's handler.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.os.Bundle;
import android.os.Handler;

import java.util.Observable;
import java.util.Observer;

class UserRedPointObserver implements Observer {
    final UserFragment fragment;

    UserRedPointObserver(UserFragment userFragment) {
        this.fragment = userFragment;
    }

    public void update(Observable observable, Object data) {
        try {
            Bundle bundle = (Bundle) data;
            if (this.fragment.handler == null) {
                // The handler is created on first use and bound to the looper of the thread making
                // that call.
                this.fragment.handler = new Handler();
            }
            this.fragment.handler.post(new RedPointShowTask(this));
            this.fragment.log3.i("****************************************msgRedPointImg");
        } catch (Exception e) {
            this.fragment.log3.i("Exception e: " + e.toString());
        }
        this.fragment.log3.i("****************************************new !!!");
    }
}
