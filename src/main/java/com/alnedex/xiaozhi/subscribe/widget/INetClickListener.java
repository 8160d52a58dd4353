package com.alnedex.xiaozhi.subscribe.widget;

import android.content.Context;
import android.view.View;

/**
 * A tap on the network-error bar opens the wireless settings.
 */
class INetClickListener implements View.OnClickListener {
    final INetLinearLayout layout;
    final Context context;

    INetClickListener(INetLinearLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The stored context, not the tapped view's, opens the settings.
        layout.openWirelessSettings(context);
    }
}
