/*
 * Observer for the login-state notification: any update, whatever its data, finishes the
 * PersonalDetailsActivity it was built with.
 */
package com.alnedex.taopikesdk.myself;

import java.util.Observable;
import java.util.Observer;

class PersonalDetailsObserver implements Observer {

    final PersonalDetailsActivity activity;

    PersonalDetailsObserver(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        activity.finish();
    }
}
