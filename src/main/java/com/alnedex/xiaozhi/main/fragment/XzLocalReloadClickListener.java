/*
 * Click listener that forwards a tap to the fragment's openWeatherDetail, the same call
 * XzLocalRetryClickListener makes.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

class XzLocalReloadClickListener implements View.OnClickListener {

    final XzLocalFragment fragment;

    XzLocalReloadClickListener(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openWeatherDetail();
    }
}
