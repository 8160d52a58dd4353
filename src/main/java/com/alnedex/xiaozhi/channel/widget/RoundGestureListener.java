package com.alnedex.xiaozhi.channel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hit-tests a tap against the stones and reports the stone's index to the view's listener.
 */
class RoundGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ChannelRoundView roundView;

	RoundGestureListener(ChannelRoundView roundView) {
		this.roundView = roundView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Claim the gesture so the tap that follows is delivered.
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Tap coordinates are truncated to whole pixels.
		int index = ChannelRoundView.findStoneIndex(roundView, (int) e.getX(), (int) e.getY());
		OnRoundSpinViewListener listener = ChannelRoundView.getSpinListener(roundView);
		// A miss (index below 0) or a missing listener returns false, leaving the tap unconsumed.
		if (index >= 0 && listener != null) {
			listener.onStoneClick(index);
			return true;
		}
		return false;
	}
}
