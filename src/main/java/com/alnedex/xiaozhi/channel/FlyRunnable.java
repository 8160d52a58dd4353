package com.alnedex.xiaozhi.channel;

import android.widget.ImageView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.se.interest.UserInterest;
import com.alnedex.xiaozhi.channel.widget.ChannelRoundView;

/**
 * 点中的频道从表格里的位置飞向圆圈中心, 同时从表格去掉
 */
class FlyRunnable implements Runnable {

	final ChannelShowActivity activity;
	final ImageView imageView;
	final int[] startPoint;
	final UserInterest interest;
	final int position;

	FlyRunnable(ChannelShowActivity activity, ImageView imageView, int[] startPoint,
			UserInterest interest, int position) {
		this.activity = activity;
		this.imageView = imageView;
		this.startPoint = startPoint;
		this.interest = interest;
		this.position = position;
	}

	@Override
	public void run() {
		// Posted work can run after the screen has started closing; it is skipped then.
		if (activity.isFinishing()) {
			return;
		}
		ChannelRoundView roundView = ChannelShowActivity.getRoundView(activity);
		int[] roundPoint = new int[2];
		roundView.getLocationInWindow(roundPoint);
		// the flying image is 60dp, so its corner sits 30dp left and above the circle's centre
		int half = DensityUtils.dp2px(activity, 30);
		// For example, ring at window (0, 200), centre (360, 360), half 90px at density 3: target
		// (270, 470).
		int[] target = new int[] {
				roundPoint[0] + ChannelRoundView.getCenterX(roundView) - half,
				roundPoint[1] + ChannelRoundView.getCenterY(roundView) - half };
		ChannelShowActivity.startFlyAnimation(activity, imageView, startPoint, target, interest,
				ChannelShowActivity.getDeleteGrid(activity));

		DeleteAdapter adapter = ChannelShowActivity.getDeleteAdapter(activity);
		// The channel leaves the grid as its flight starts, so the same cell cannot be tapped
		// again.
		adapter.remove(interest);
		// The whole section hides once its last channel is gone.
		if (adapter.getCount() == 0) {
			ChannelShowActivity.getDeleteLayout(activity).setVisibility(android.view.View.GONE);
		}
	}
}
