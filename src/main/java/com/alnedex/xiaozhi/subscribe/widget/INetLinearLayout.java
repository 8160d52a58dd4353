/*
 * Puts a network-error bar at the top of a linear layout. On construction it inflates the bar and
 * adds it as child 0, shown only when no network is available; in the layout editor it is always
 * shown. Clicks on the bar go to an INetClickListener built with this view and the context.
 * Connectivity changes reach the view only between a registerObserver call and the matching
 * unregisterObserver call, which the owner must pair, for example with its own lifecycle.
 */
package com.alnedex.xiaozhi.subscribe.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

public class INetLinearLayout extends LinearLayout { RelativeLayout netLayout;
    public INetLinearLayout(Context context) {
        this(context, null);
    }

    public INetLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public INetLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    private void initView(Context context) {
        // attachToRoot is false, so the bar is not added yet and its XML layout params are
        // replaced below.
        netLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.v2_common_net_error_layout, this, false);
        if (isInEditMode()) {
            netLayout.setVisibility(View.VISIBLE);
        } else {
            netLayout.setVisibility(NetWorkUtil.isNetworkAvailable(context) ? View.GONE : View.VISIBLE);
        }
        netLayout.setOnClickListener(new INetClickListener(this, context));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        netLayout.setLayoutParams(p);
        // Index 0 keeps the bar first, because children declared in XML are added after this
        // constructor returns.
        addView(netLayout, 0);
    }
    
    final void openWirelessSettings(Context context) {
        // If no activity can handle the settings intent, or the context cannot start one, the
        // failure is only printed.
        try {
        	Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
   

    public void registerObserver() {
        ConnectivityObservers.register(observer);
    }

    public void unregisterObserver() {
        ConnectivityObservers.unregister(observer);
    }

    /**
     * Created once per view, so register and unregister pass the same instance.
     */
    private IObserver observer = new NetObserver(this);
    
}
