/*
 * Click handler that closes the publish activity, but only when the clicked view has the right_btn
 * id; clicks from views with any other id are ignored.
 */
package com.alnedex.taopikesdk.detail;

import android.view.View;

import com.alnedex.taopikesdk.ResourceIds2;

class FinishClickListener implements View.OnClickListener {

    final PublishContentActivity activity;

    FinishClickListener(PublishContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ResourceIds2.right_btn == v.getId()) {
            activity.finish();
        }
    }
}
