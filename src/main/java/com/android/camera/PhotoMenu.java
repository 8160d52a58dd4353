/*
 * Pie-menu controller for the photo UI that passes the activity and renderer to PieController and
 * keeps the activity and PhotoUI; initialize reads the activity's resources and current locale.
 */
package com.android.camera;

import android.content.res.Resources;

import com.android.camera.ui.PieRenderer;

import java.util.Locale;

public class PhotoMenu extends PieController {
    @SuppressWarnings("unused")
    private static String TAG = "PhotoMenu";
    private CameraActivity mActivity;
    private PhotoUI mUI;

    public PhotoMenu(CameraActivity activity, PhotoUI ui,PieRenderer pie){
      super(activity,pie);
      mUI = ui;
      mActivity = activity;
    }

    public void initialize() {
      Resources res = mActivity.getResources();
    	Locale l = res.getConfiguration().locale;
    }

  }
