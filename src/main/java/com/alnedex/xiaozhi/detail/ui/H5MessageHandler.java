/*
 * Dispatches messages to the owning activity: code 100 loads the content, and any other code only
 * writes an info log line.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Handler;
import android.os.Message;

class H5MessageHandler extends Handler {
	
	final NewsDetailH5Activity activity;
	
	H5MessageHandler(NewsDetailH5Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 100:
			activity.loadContent();
			break;
		default:
			activity.log.i("handler default");
			break;
		}
	}
}
