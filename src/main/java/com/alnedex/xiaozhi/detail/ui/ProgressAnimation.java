/*
 * Animates two vote bars toward 100 and 0 in steps of 10, one step every 40 ms. Each run sets both
 * bars and, unless yes is at least 100 and no is at most 0, posts a new instance with the stepped
 * values to the activity's handler.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.widget.ProgressBar;

class ProgressAnimation implements Runnable {
	
	final NewsDetailActivity activity;
	ProgressBar yesProgressBar, noProgressBar;
	
	int yesProgress, noProgress;

	public ProgressAnimation(NewsDetailActivity activity, ProgressBar yesProgressBar, ProgressBar noProgressBar, 
			int yesProgress, int noProgress) {
		this.activity = activity;
		this.yesProgressBar = yesProgressBar;
		this.noProgressBar = noProgressBar;
		this.yesProgress = yesProgress;
		this.noProgress = noProgress;
	}

	@Override
	public void run() {
		// Both conditions must hold for it to stop. Starting at 60/40, the runs set 60/40, 70/30,
		// 80/20, 90/10 and then 100/0, which ends the chain.
		if (yesProgress >= 100 && noProgress <= 0) {
			yesProgressBar.setProgress(yesProgress);
			noProgressBar.setProgress(noProgress);
		}else{
			yesProgressBar.setProgress(yesProgress);
			noProgressBar.setProgress(noProgress);
			yesProgress += 10;
			noProgress -= 10;
			activity.log.i("***************yesCurPro: " + yesProgress + ", noCurPro: " + noProgress);
			activity.handler.postDelayed(new ProgressAnimation(activity, yesProgressBar, noProgressBar, yesProgress, noProgress), 40);
		}
	}
}
