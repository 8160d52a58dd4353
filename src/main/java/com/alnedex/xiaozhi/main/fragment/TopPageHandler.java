/*
 * Does the top page fragment's UI work for codes sent by its callbacks and observers. Code 100
 * rebuilds the interest tabs after UserInterestCallback stores a new list, and 103 stops the tip
 * image's animation. Code 104 may show a toast, 105 marks the read point and reloads interests,
 * and 106 reloads the tabs for the position in arg1. Codes 103, 104 and 105 check that the
 * activity is alive before touching views; 100 and 106 do not.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alnedex.base.sharedpre.SharedPreferenceStorage;
import com.alnedex.core.utils.AppUtils;
import com.alnedex.xiaozhi.main.MainHomeActivity;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;

class TopPageHandler extends Handler {
    final TopPageFragment fragment;

    TopPageHandler(TopPageFragment topPageFragment) {
        this.fragment = topPageFragment;
    }

    public void handleMessage (Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 103:
                if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && this.fragment.tipImage != null) {
                    this.fragment.tipImage.clearAnimation();
                }
                break;
            case 106:
                this.fragment.reloadTabs(msg.arg1);
                break;
            case 100:
                this.fragment.reloadInterests();
                break;
            case 105:
                // The flag is written before the activity check, so it is stored even when the dot
                // cannot be shown. AddChannelClickListener removes it again.
                SharedPreferenceStorage.saveIntCommonPreference(this.fragment.getActivity(), "read_point", 1);
                if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                    if (this.fragment.readPointDot != null) {
                        this.fragment.readPointDot.setVisibility(View.VISIBLE);
                    }
                    this.fragment.loadUserInterests();
                }
                break;
            case 104:
                if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                    String word = (String) msg.obj;
                    // The text in obj is shown only when three things hold: the main home activity
                    // is in the foreground, the pager is on the page given in arg1, and the text
                    // is not empty. 2000L is passed as its duration.
                    if (AppUtils.isForeground(this.fragment.getActivity(), MainHomeActivity.class.getName()) && this.fragment.viewPager.getCurrentItem() == msg.arg1 && !TextUtils.isEmpty(word)) {
                        DialogHelper.showToast(this.fragment.getActivity(), word, 2000L);
                    }
                }
                break;
            // Unknown codes are ignored.
            default:
                return;
        }
    }

}
