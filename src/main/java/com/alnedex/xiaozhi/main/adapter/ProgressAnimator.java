/*
 * Animates the two vote bars by posting a fresh copy of itself to the host handler every 40 ms.
 * Each step raises yes by 10 and lowers no by 10, and stopping needs both yes at 100 or more and
 * no at 0 or less. Example: starting at 60/40, the bars show 60/40, 70/30, 80/20, 90/10, then
 * 100/0, and no further step is posted.
 */
package com.alnedex.xiaozhi.main.adapter;

class ProgressAnimator implements Runnable {

    final FlowNewsAdapter host;

    VoteHolder holder;
    int yesProgress;
    int noProgress;
    public ProgressAnimator(FlowNewsAdapter host, VoteHolder holder, int yesProgress, int noProgress){
        this.host = host;
        this.holder = holder;
        this.yesProgress = yesProgress;
        this.noProgress = noProgress;
    }

    @Override
    public void run() {
        if(yesProgress >= 100 && noProgress <= 0){
            holder.yesBar.setProgress(yesProgress);
            holder.noBar.setProgress(noProgress);
        }else{
            holder.yesBar.setProgress(yesProgress);
            holder.noBar.setProgress(noProgress);
            yesProgress += 10;
            noProgress -= 10;
            host.log.i("***************yesCurPro: " + yesProgress + ", noCurPro: " + noProgress);
            host.handler.postDelayed(new ProgressAnimator(host, holder, yesProgress, noProgress), 40);
        }
    }
}
