package com.alnedex.newpiflow.userguide;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alnedex.newpiflow.activity.SelectInterestChangeActivity;
import com.alnedex.newpiflow.controller.InterestDataPool;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.biz.InterestBiz;

import java.util.Set;

/**
 * The interest page of the "change interests" screen: the grid of interests (InterestSelectGroup
 * on the InterestDataPool) with the user's choice marked; the screen saves the choice when it
 * closes.
 */
public class UserGuideFragmentSelectInterestNew extends RelativeLayout {

	private InterestSelectGroup group;

	public UserGuideFragmentSelectInterestNew(Context context) {
		super(context);
	}

	/**
	 * @param gender the user's gender (the pool reads it from InterestBiz too)
	 * @param isFreshUser a first-use guide rather than a change of interests
	 */
	public void init(PiflowInfoManager piflowInfoManager, InterestBiz interestBiz,
			SelectInterestChangeActivity.UserGuideListener listener, int gender, boolean isFreshUser) {
		// init builds a new grid on each call and adds it as a child that fills this view; release
		// removes it again.
		group = new InterestSelectGroup(getContext());
		group.init(getContext());
		addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The interests chosen, by name. */
	public Set<String> getInterest() {
		// The choice is read from the shared pool rather than from the grid, so it can be read
		// whether or not the grid still exists.
		return InterestDataPool.getInstance(getContext()).getSelectedNames();
	}

	public void release() {
		// The pool is released before the views are removed; since getInterest reads the pool,
		// read the choice before calling release.
		InterestDataPool.getInstance(getContext()).release();
		removeAllViews();
		group = null;
	}
}
