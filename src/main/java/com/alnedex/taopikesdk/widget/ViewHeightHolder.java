/*
 * Adapts a view for ObjectAnimator's "height" property. getHeight and setHeight read and write its
 * layout-params height, and setHeight also requests a new layout.
 */
package com.alnedex.taopikesdk.widget;

import android.view.View;

public class ViewHeightHolder {

    private View view;

    public ViewHeightHolder(View v) {
        view = v;
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }


}
