/*
 * A relative layout that takes its context from getContext once inflation finishes and keeps a
 * CameraActivity reference that its owner supplies.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.camera.CameraActivity;

public class CameraTopActionBar extends RelativeLayout {

    private Context context;

    private CameraActivity cameraActivity;

    public CameraTopActionBar(Context context) {
        super(context);
    }

    public CameraTopActionBar(Context context ,AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraTopActionBar(Context context ,AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The constructors leave this field unset, so it is null until inflation has finished.
        this.context = this.getContext();
    }

    /**
     * Stores the reference only; nothing else happens here.
     */
    public void setCameraActivity(CameraActivity cameraActivity){
        this.cameraActivity = cameraActivity;
    }
}
