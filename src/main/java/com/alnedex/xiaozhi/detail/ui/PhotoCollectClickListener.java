/*
 * Click handler that flips the photo viewer's favorited flag, swaps shareButton between
 * hqian_shoucang_h and hqian_shoucang_n, and shows the matching short toast.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

class PhotoCollectClickListener implements View.OnClickListener {
    final PhotoViewActivity activity;

    PhotoCollectClickListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public void onClick(View v) {
        // The change is local: nothing is sent from here, and favorited is the same flag that
        // PhotoDetailCallback reads when the detail loads.
        if (this.activity.favorited) {
            this.activity.shareButton.setImageResource(R.drawable.hqian_shoucang_n);
            this.activity.favorited = false;
            ToastUtils.showShort(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.cancel_collect));
            return;
        }
        this.activity.shareButton.setImageResource(R.drawable.hqian_shoucang_h);
        this.activity.favorited = true;
        ToastUtils.showShort(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.collect_success));
    }
}
