/*
 * Handles a tap on the recommend page's status view. With a network and an empty newsList it swaps
 * the status text for the loading icon, starts its animations, sets canLoad and calls onRefresh;
 * without a network it opens the data roaming settings.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

class RecommendNetworkClickListener implements View.OnClickListener {

    final XzRecommendFragment fragment;

    RecommendNetworkClickListener(XzRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
            // When items are already listed a tap does nothing.
            if (fragment.newsList.size() == 0) {
                fragment.statusText.setVisibility(View.GONE);
                fragment.loadingIcon.setVisibility(View.VISIBLE);
                fragment.playIntroAnimation();
                fragment.loadingAnimation.start();
                fragment.canLoad = true;
                fragment.onRefresh();
            }
        } else {
            try {
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
