/*
 * Records a follow toggle result in the holder's bound entry as "1" for true and "0" for false,
 * the codes FollowingAdapter switches on.
 */
package com.alnedex.taopikesdk.myself.adapter;

import com.alnedex.taopikesdk.widget.FollowStateListener;

class FollowingFollowListener implements FollowStateListener{

    final FollowingViewHolder holder;

    FollowingFollowListener(FollowingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(boolean state) {
        holder.following.isfollow = state ? "1" : "0";
    }
}
