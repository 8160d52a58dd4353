/*
 * Receives the downloaded list of user interests for the top page. With a live activity and a
 * non-empty list, it replaces the contents of userInterests and sends message 100 so
 * TopPageHandler rebuilds the tabs. A null or empty result keeps the current interests, and a
 * failure is only logged.
 */
package com.alnedex.xiaozhi.main.fragment;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.interest.UserInterest;

import java.util.ArrayList;
import java.util.List;

class UserInterestCallback extends DownloadCallback {
    final TopPageFragment fragment;

     UserInterestCallback(TopPageFragment topPageFragment) {
        this.fragment = topPageFragment;
    }

    public void onSuccess(Object t) {
        // The unchecked cast assumes the download delivers a list of UserInterest.
        handleInterests((List<UserInterest>) t);
    }

    public void handleInterests(List<UserInterest> interests) {
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            this.fragment.log2.i("MainHomeActivity is finish !!!");
        } else if (interests == null || interests.size() <= 0) {
            this.fragment.log2.i("Get user interest list is null, need not reflesh !!!");
        } else {
            // The list is created on first use; later loads clear and refill the same list object.
            if (this.fragment.userInterests == null) {
                this.fragment.userInterests = new ArrayList();
            } else {
                this.fragment.userInterests.clear();
            }
            this.fragment.userInterests.addAll(interests);
            this.fragment.handler.sendEmptyMessage(100);
        }
    }

    public void onFailure(String msg) {
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            this.fragment.log2.i("MainHomeActivity is finish !!!");
        } else {
            this.fragment.log2.i("Get user interest fail, the fail msg is: " + msg);
        }
    }
}
