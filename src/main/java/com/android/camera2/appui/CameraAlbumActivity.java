/*
 * An activity that hosts the album fragments in one container and switches between a root fragment
 * and a picker fragment. switchFragment hides every other visible fragment, then adds the target
 * the first time or shows it after that. A Handler and a broadcast receiver live as long as the
 * activity and are released in onDestroy. The back key returns from the picker to the root, and
 * otherwise lets the root fragment consume it.
 */
package com.android.camera2.appui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Iterator;

import com.alnedex.xiaozhi.R;

public class CameraAlbumActivity extends Activity {

    private PickerFragment pickerFragment;

    private RootFragment rootFragment;

    /**
     * Every fragment added to the container, walked on each switch to hide the visible ones.
     */
    private ArrayList<Fragment> fragments;

    private Fragment currentFragment;

    private CameraAlbumActivity$XBPubBroadcastReceiver publishReceiver;

    @SuppressLint("HandlerLeak")
    private Handler handler = new PublishHandler(this);

    /**
     * Static accessors give other classes access to the private picker field and the handler.
     */
    public static PickerFragment getPickerFragment(CameraAlbumActivity activity) {
        return activity.pickerFragment;
    }

    public static PickerFragment setPickerFragment(CameraAlbumActivity activity, PickerFragment pickerFragment) {
        activity.pickerFragment = pickerFragment;
        return pickerFragment;
    }

    public static void showFragment(CameraAlbumActivity activity, Fragment fragment) {
        activity.switchFragment(fragment);
    }

    /**
     * Fragments are tagged by class simple name, so at most one fragment per class is added; a
     * null fragment is ignored.
     */
    private void switchFragment(Fragment fragment) {
        if (fragment != null) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                Iterator it = this.fragments.iterator();
                while (it.hasNext()) {
                    Fragment other = (Fragment) it.next();
                    if (other.isVisible() && fragment != other) {
                        beginTransaction.hide(other);
                    }
                }
                if (fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName()) == null) {
                    this.fragments.add(fragment);
                    beginTransaction.add(R.id.camera_album_container, fragment, fragment.getClass().getSimpleName());
                } else {
                    beginTransaction.show(fragment);
                }
                beginTransaction.commit();
                // The current fragment is updated only after commit, so a thrown exception leaves
                // the previous one current.
                this.currentFragment = fragment;
                if (fragment == this.pickerFragment) {
                    ((PickerFragment) fragment).onShown();
                }
            } catch (IllegalStateException e) {
                // Failures are printed and swallowed, so a failed switch leaves the screen
                // unchanged.
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static Handler getHandler(CameraAlbumActivity cameraAlbumActivity) {
        return cameraAlbumActivity.handler;
    }

    public static RootFragment getRootFragment(CameraAlbumActivity cameraAlbumActivity) {
        return cameraAlbumActivity.rootFragment;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.camera_album_activity);
        this.publishReceiver = new CameraAlbumActivity$XBPubBroadcastReceiver(this);
        registerReceiver(this.publishReceiver, new IntentFilter("xiaozhi_xiaobao_pic_publish_filter"));
        // The list must exist before switchFragment runs, because switchFragment iterates it.
        this.fragments = new ArrayList();
        this.rootFragment = new RootFragment(this.handler);
        switchFragment(this.rootFragment);
    }

    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate and drops pending handler messages, so
        // none run after destroy.
        unregisterReceiver(this.publishReceiver);
        this.handler.removeCallbacksAndMessages(null);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // From the picker, back returns to the root; on the root, back is consumed when
        // onBackPressed returns true.
        if (this.currentFragment == this.pickerFragment) {
            switchFragment(this.rootFragment);
            return true;
        } else if (this.currentFragment != this.rootFragment || !this.rootFragment.onBackPressed()) {
            return super.onKeyDown(keyCode, keyEvent);
        } else {
            return true;
        }
    }
}
