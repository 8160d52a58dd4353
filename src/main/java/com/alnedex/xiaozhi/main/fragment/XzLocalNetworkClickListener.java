/*
 * Handles taps on the local page's status text, which LocalNewsCallback and
 * LocalNewsRefreshCallback fill in. The shown text decides the action. The location-failure text
 * opens application settings. Otherwise, with a network, a tap reloads an empty list, and with no
 * network it opens data roaming settings.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.xiaozhi.R;

class XzLocalNetworkClickListener implements View.OnClickListener {

    final XzLocalFragment fragment;

    XzLocalNetworkClickListener(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {

        // After application settings open, the status is switched to the reload text and icon, so
        // the next tap takes the network branch instead.
        if (fragment.statusText.getText().toString().equals(fragment.getResources().getString(R.string.local_load_location_failure))) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            fragment.startActivity(intent);
            fragment.statusText.setText(R.string.local_load_reload);
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.card_button_reload);
            // 这一步必须要做，否则不会显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fragment.statusText.setCompoundDrawables(null, drawable, null, null);
        } else if (NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
            // As in the callbacks, only an empty newsList is reloaded; with items listed the tap
            // does nothing.
            if (fragment.newsList.size() == 0) {
                fragment.statusText.setVisibility(View.GONE);
                fragment.loadingImage.setVisibility(View.VISIBLE);
                fragment.startLoadingAnimation();
                fragment.loadingAnimation.start();
                fragment.canRefresh = true;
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
