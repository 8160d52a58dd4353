package com.alnedex.newpiflow.controller;

import android.content.Context;
import android.view.View;

import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.newpiflow.model.TopFlownewsInfo;
import com.alnedex.se.model.FlowNewsinfo;

/**
 * Holds the flow's top ad once its page scrolled out, and tells the view that shows it (the
 * ChangeState set) when one comes or the pool is emptied.
 */
public class AdTopDataPool {

	/** The view that shows the kept top ad. */
	public interface ChangeState {
		/**
		 * @param postion the ad item's height in the flow
		 * @param lowType the ad is low: under a quarter of the screen's height
		 */
		void addAd(FlowNewsinfo flowNewsinfo, int postion, View adView, boolean lowType);

		void removeAd(boolean lastRemove);
	}

	private static AdTopDataPool instance;

	private TopFlownewsInfo adTop;

	private ChangeState mChangeState;

	public static synchronized AdTopDataPool getInstance(Context context) {
		if (instance == null) {
			instance = new AdTopDataPool();
		}
		return instance;
	}

	public void setmChangeState(ChangeState changeState) {
		mChangeState = changeState;
	}

	public void addAdTop(TopFlownewsInfo info) {
		adTop = info;
		// With no view set, the ad is only kept. Setting a view later does not replay it.
		if (mChangeState != null) {
			// Low means under a quarter of the screen: on a 1920 px screen, under 480 px.
			mChangeState.addAd(info.getNewsinfo(), info.getHeight(), info.getView(),
					info.getHeight() < DeviceConfig.getDeviceHeight() / 4);
		}
	}

	/** The kept ad is dropped (the view is told, as its last one) and the pool emptied. */
	public void release() {
		// removeAd is sent only when an ad was kept.
		if (adTop != null && mChangeState != null) {
			mChangeState.removeAd(true);
		}
		adTop = null;
		mChangeState = null;
		// The next getInstance makes a new pool. Holders of this one keep the emptied object.
		instance = null;
	}
}
