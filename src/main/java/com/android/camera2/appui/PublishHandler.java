package com.android.camera2.appui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alnedex.xiaozhi.xiaobao.XbEditActivity;

import java.util.ArrayList;

/**
 * The album's pages: RootFragment.MSG_PICK shows the picker; MSG_PUBLISH opens the post editor with
 * the pictures chosen (the album closes once the post is published).
 */
class PublishHandler extends Handler {

    final CameraAlbumActivity activity;

    PublishHandler(CameraAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RootFragment.MSG_PICK:
                // The picker is made once and kept by the activity, so later picks show the same
                // one.
                PickerFragment picker = CameraAlbumActivity.getPickerFragment(activity);
                if (picker == null) {
                    picker = CameraAlbumActivity.setPickerFragment(activity, new PickerFragment());
                }
                CameraAlbumActivity.showFragment(activity, picker);
                break;
            case RootFragment.MSG_PUBLISH:
                Intent intent = new Intent(activity, XbEditActivity.class);
                // putStringArrayListExtra needs an ArrayList and selectedPaths is declared only as
                // a List; the copy also keeps later selection changes out of the intent.
                intent.putStringArrayListExtra("intent_selected_picture",
                        new ArrayList<String>(AlbumManager.getInstance(activity).selectedPaths));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
