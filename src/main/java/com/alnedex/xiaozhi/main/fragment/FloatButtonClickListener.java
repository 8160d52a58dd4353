package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.view.View;

import com.alnedex.xiaozhi.subscribe.ui.RssMyActivity;

/**
 * The subscription feed's floating button adds subscriptions: through the hosting main screen
 * when it offers that, else on the "my sources" screen.
 */
class FloatButtonClickListener implements View.OnClickListener {
    private final XzSubscribeFragment fragment;

    FloatButtonClickListener(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The hosting screen is asked first. Without one, and only while attached, the my-sources
        // screen opens. Detached, the tap does nothing.
        MainActivityListener listener = XzSubscribeFragment.getMainActivityListener(fragment);
        if (listener != null) {
            listener.onAddSubscription();
        } else if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), RssMyActivity.class));
        }
    }
}
