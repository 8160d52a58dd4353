/*
 * Turns WebView load progress into progress display and load-time records for the owning
 * controller. Progress of 30 or more cancels the Timer shared with the 20 second timeout task.
 * Progress of 100 measures the time since the controller's load start and stores it with the news
 * id.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alnedex.se.model.action.H5LoadTimeModel;
import com.alnedex.xiaozhi.application.XZAplication;

import java.util.Timer;

/** * WebChromeClient */
class DetailChromeClient extends WebChromeClient {

	final WebContentController owner;
	final Timer timer;

	DetailChromeClient(WebContentController controller, Timer timer) {
		super();
		owner = controller;
		this.timer = timer;
	}

	public void onProgressChanged(WebView view, int progress) {
		// Progress below 10 is shown as 10, so 3 displays as 10 while 42 displays as 42.
		if (progress < 10) {
			owner.mDetailView.showCommentCount(10);
		} else {
			owner.mDetailView.showCommentCount(progress);
		}

		if (progress >= 30) {
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
		}
		// Page fully loaded
		if (progress >= 100) {
			owner.mDetailView.onShare();
			// Record the loading time h5 detailpage
			owner.mLoadH5Time = System.currentTimeMillis() - owner.mLoadStartTime;
			H5LoadTimeModel mH5LoadTimeModel = new H5LoadTimeModel();
			mH5LoadTimeModel.id = owner.mFlowNews.id;
			owner.log.i("load h5 id : " + owner.mFlowNews.id);
			mH5LoadTimeModel.loadTime = owner.mLoadH5Time;
			owner.log.i("load h5 during time : " + owner.mLoadH5Time);
			XZAplication.addH5LoadTime(mH5LoadTimeModel);
		}
		super.onProgressChanged(view, progress);
	}

}
