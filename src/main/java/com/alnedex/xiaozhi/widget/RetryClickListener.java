/*
 * Handles taps on the loading view's message. With a network available it calls the view's retry
 * callback, if one is set; otherwise it opens the system data roaming settings.
 */
package com.alnedex.xiaozhi.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

class RetryClickListener implements View.OnClickListener {
	final LoadingAnimationView view;
	final Context context;
	
	RetryClickListener(LoadingAnimationView view,Context context){
		this.view = view;
		this.context=context;
	}

	@Override
	public void onClick(View v) {

            // The network is checked on every tap, so once a connection returns the next tap
            // retries instead of opening settings.
            if (NetWorkUtil.isNetworkAvailable(context.getApplicationContext())) {
            		if (view.clickListener != null) {
            			view.clickListener.onRetry(); // 刷新按钮
            			view.log.i("refresh");
                    }
            } else {
                try {
                    // A failure to start the settings activity is caught and printed.
                    Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);//进入手机设置界面
                    context.startActivity(intent);
                    view.log.i("start setting page");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

	}
}
