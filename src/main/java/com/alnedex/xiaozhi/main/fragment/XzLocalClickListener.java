/*
 * Click listener tied to XzLocalFragment whose onClick body is empty, so the views it is set on
 * get no action on tap.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

class XzLocalClickListener implements View.OnClickListener {
    final XzLocalFragment fragment;

    XzLocalClickListener(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
    }
}
