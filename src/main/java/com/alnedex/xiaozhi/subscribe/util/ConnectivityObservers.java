/*
 * Shared registry that lets many observers watch connectivity changes through one
 * application-level broadcast receiver. register creates the observable lazily and registers the
 * CONNECTIVITY_ACTION receiver when the first observer arrives; unregister tears both down when
 * the last one leaves.
 */
package com.alnedex.xiaozhi.subscribe.util;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alnedex.se.event.EventEye;
import com.alnedex.xiaozhi.application.XZAplication;

/**
 * Des: ConnectivityManager观察者工厂
 */
public final class ConnectivityObservers {
    private static ConnectivityReceiver receiver = null;
    static EventEye.CustomObservable observable = null;

    /**
     * 注册一个网络状态观察者
     */
    public static void register(EventEye.IObserver observer){
        if(null != observer){
            if(null == observable){ observable = new EventEye.CustomObservable();}
            observable.addObserver(observer);
            // Example: registering A then B creates one receiver; removing A keeps it, removing B
            // unregisters it.
            if(1 == observable.getObserverSize() && null == receiver){
                receiver = new ConnectivityReceiver();
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.setPriority(1000);
                XZAplication.getInstance().registerReceiver(receiver, filter);
            }
        }
    }


    /**
     * 解除一个网络状态观察者
     */
    public static void unregister(EventEye.IObserver observer){
        // A null observer, or no observable yet, makes this a no-op.
        if(null != observer && null != observable){
            observable.deleteObserver(observer);
            if(0 == observable.getObserverSize()){
                if (null != receiver) {
                    XZAplication.getInstance().unregisterReceiver(receiver);
                    receiver = null;
                }
                // Dropping the observable lets the next register start fresh.
                observable = null;
            }
        }
    }

}
