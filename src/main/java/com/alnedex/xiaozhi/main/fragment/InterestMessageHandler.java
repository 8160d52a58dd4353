/*
 * Shows or hides the interest fragment's header by message code. Code 102 builds the banner and
 * shows the header; 101 and any other code clear and hide it.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InterestMessageHandler extends Handler {
    final InterestFragment fragment;

    InterestMessageHandler(InterestFragment interestFragment) {
        this.fragment = interestFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                this.fragment.headerLayout.removeAllViews();
                this.fragment.headerLayout.setVisibility(View.GONE);
                return;
            case 102:
                // If building the banner throws, the header is cleared and hidden rather than
                // shown half-built.
                try {
                    this.fragment.setupBanner();
                    this.fragment.headerLayout.setVisibility(View.VISIBLE);
                    return;
                } catch (Exception e) {
                    this.fragment.headerLayout.removeAllViews();
                    this.fragment.headerLayout.setVisibility(View.GONE);
                    return;
                }
            // Unknown codes end in the same hidden state as 101.
            default:
                this.fragment.headerLayout.removeAllViews();
                this.fragment.headerLayout.setVisibility(View.GONE);
        }
    }
}
