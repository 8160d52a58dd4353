/*
 * Writes a follow toggle result into the entry the holder is bound to, as "1" for true and "0" for
 * false, the codes FansAdapter reads.
 */
package com.alnedex.taopikesdk.myself.adapter;

import com.alnedex.taopikesdk.widget.FollowStateListener;

class FansFollowListener implements FollowStateListener {

    final FansViewHolder holder;

    FansFollowListener(FansViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(boolean state) {
        holder.fans.isfollow = state ? "1" : "0";
    }
}
