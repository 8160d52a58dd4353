package com.alnedex.taopikesdk.widget;

import android.view.View;

/**
 * Wraps the view whose height ObjectAnimator drives through the "height" property name.
 */
public class ViewHeightHolder {

    private View view;

    public ViewHeightHolder(View v) {
        view = v;
    }


}
