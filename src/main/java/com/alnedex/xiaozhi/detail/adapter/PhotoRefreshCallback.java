/*
 * Receives onRefresh when a PhotoPagerAdapter page or its photo is tapped.
 */
package com.alnedex.xiaozhi.detail.adapter;

public interface PhotoRefreshCallback {

    void onRefresh ();
}
