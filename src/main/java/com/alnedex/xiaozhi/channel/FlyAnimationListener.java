package com.alnedex.xiaozhi.channel;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.alnedex.se.interest.UserInterest;
import com.alnedex.xiaozhi.channel.widget.ChannelRoundView;

/**
 * 飞行结束: 去掉覆盖层, 频道加入圆圈并转到新位置
 */
class FlyAnimationListener implements Animation.AnimationListener {

	final ChannelShowActivity activity;
	final UserInterest interest;
	final ViewGroup overlay;
	final View flyingView;

	FlyAnimationListener(ChannelShowActivity activity, UserInterest interest, ViewGroup overlay,
			View flyingView) {
		this.activity = activity;
		this.interest = interest;
		this.overlay = overlay;
		this.flyingView = flyingView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The view is hidden at once, because its removal only runs on a later pass of the
		// handler.
		flyingView.setVisibility(View.GONE);
		// removing views inside the animation callback upsets the draw pass: post it
		ChannelShowActivity.getHandler(activity).post(new Runnable() {
			@Override
			public void run() {
				overlay.removeView(flyingView);
				// The overlay is detached as well; a null parent means it is already gone.
				ViewGroup parent = (ViewGroup) overlay.getParent();
				if (parent != null) {
					parent.removeView(overlay);
				}
			}
		});
		// The channel joins the activity's list before the ring and the score hint update, so
		// updateScoreHint counts it.
		ChannelShowActivity.getInterests(activity).add(interest);
		ChannelRoundView roundView = ChannelShowActivity.getRoundView(activity);
		roundView.addInterest(interest);
		roundView.startSpin();
		activity.updateScoreHint(ChannelShowActivity.getInterests(activity));
		// Marks the channel list as changed.
		activity.modified = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
