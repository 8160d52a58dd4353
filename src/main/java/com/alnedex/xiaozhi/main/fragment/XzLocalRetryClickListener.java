/*
 * Click listener that forwards a tap to XzLocalFragment.openWeatherDetail, the same call
 * XzLocalReloadClickListener makes.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

class XzLocalRetryClickListener implements View.OnClickListener {

    final XzLocalFragment fragment;

    XzLocalRetryClickListener(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openWeatherDetail();
    }
}
