/*
 * Runnable that animates two progress bars in steps of 10, one rising and one falling, by posting
 * a new ProgressAnimator with the next values on the owner's handler every 40 ms.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.widget.ProgressBar;

class ProgressAnimator implements Runnable {
    int noProgress;
    ProgressBar noProgressBar;
    final NewsDetailWebViewActivity owner;
    int yesProgress;
    ProgressBar yesProgressBar;

    public ProgressAnimator(NewsDetailWebViewActivity owner, ProgressBar yesProgressBar2, ProgressBar noProgressBar2, int yesProgress2, int noProgress2) {
        this.owner = owner;
        this.yesProgressBar = yesProgressBar2;
        this.noProgressBar = noProgressBar2;
        this.yesProgress = yesProgress2;
        this.noProgress = noProgress2;
    }

    public void run() {
        // Stepping goes on while yes is below 100 or no is above 0. Starting at 80 and 20, it
        // shows 80/20, then 90/10, and a third run shows 100/0 and stops.
        if (this.yesProgress < 100 || this.noProgress > 0) {
            this.yesProgressBar.setProgress(this.yesProgress);
            this.noProgressBar.setProgress(this.noProgress);
            this.yesProgress += 10;
            this.noProgress -= 10;
            this.owner.log.i("***************yesCurPro: " + this.yesProgress + ", noCurPro: " + this.noProgress);
            this.owner.handler.postDelayed(new ProgressAnimator(this.owner, this.yesProgressBar, this.noProgressBar, this.yesProgress, this.noProgress), 40);
            return;
        }
        this.yesProgressBar.setProgress(this.yesProgress);
        this.noProgressBar.setProgress(this.noProgress);
    }
}
