/*
 * Callback interface that receives the new checked state after a follow request succeeds.
 */
package com.alnedex.taopikesdk.widget;

public interface FollowStateListener {
    void onStateChanged(boolean checked);
}
