/*
 * Drives the index bar's fades: each message moves fadeProgress a fifth of the way toward 1 or 0,
 * redraws the list and posts the next step 10 ms later.
 */
package com.alnedex.xiaozhi.weather.widget;

import android.os.Handler;
import android.os.Message;

class FadeHandler extends Handler {
	
	final SectionIndexBar indexBar;

	FadeHandler(SectionIndexBar indexBar){
		this.indexBar=indexBar;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (indexBar.state) {
		case 1:
			// slow fade in
			indexBar.fadeProgress+=(1-indexBar.fadeProgress)*0.2;
			// The gap to 1 shrinks by 0.8 each step, so starting from 0 it passes 0.9 after 11
			// steps.
			if (indexBar.fadeProgress>0.9){
				indexBar.fadeProgress=1;
				indexBar.setState(2);
			}
			indexBar.listView.invalidate();
			indexBar.scheduleStep(10);
			break;
		case 2:

			if (indexBar.hideOnRelease)
				indexBar.setState(3);
			break;
		case 3:
			// slow fade out
			indexBar.fadeProgress-=(indexBar.fadeProgress*0.2);
			if (indexBar.fadeProgress<0.1){
				indexBar.fadeProgress=0;
				indexBar.setState(0);
			}
			indexBar.listView.invalidate();
			indexBar.scheduleStep(10);
			break;
		}
	}
}
