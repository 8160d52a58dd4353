package com.alnedex.xiaozhi.channel.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Spin loop of the ring: message 0 carries the step ("angree") in a Bundle; each tick moves the
 * stones one step toward their target angles and re-posts itself until every stone is within one
 * step of its target.
 */
class RoundViewHandler extends Handler {

	/** delay between two frames, ms */
	private static final int FRAME_DELAY = 16;

	final ChannelRoundView roundView;

	RoundViewHandler(ChannelRoundView roundView) {
		this.roundView = roundView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every other message code is ignored.
		if (msg.what != 0) {
			return;
		}
		int step = ((Bundle) msg.obj).getInt("angree");
		roundView.advanceAnimation(step);
		// The same Bundle is re-posted each frame, so the step stays fixed for the whole spin.
		if (!arrived(step)) {
			Message next = obtainMessage(0, msg.obj);
			sendMessageDelayed(next, FRAME_DELAY);
		}
	}

	private boolean arrived(int step) {
		List stones = ChannelRoundView.getStones(roundView);
		for (Object item : stones) {
			RoundStone stone = (RoundStone) item;
			// For example, angle 350, target 10, step 5: diff 340, with 20 to go the other way, so
			// the spin continues. At angle 8, diff is 2 and the stone has arrived.
			int diff = Math.abs(stone.angle - stone.targetAngle) % 360;
			if (diff >= step && 360 - diff >= step) {
				return false;
			}
		}
		// An empty ring counts as arrived, so the loop stops after one frame.
		return true;
	}
}
