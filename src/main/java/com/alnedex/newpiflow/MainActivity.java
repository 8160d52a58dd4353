/*
 * Hosts the main news-flow screen, built around a PiflowView inflated in onCreate. The static
 * flags isAlive and isTop publish this activity's lifecycle state to other classes;
 * NewsDetailActivity reads isAlive. onDestroy releases the shared data pools, the info manager and
 * NContext. Key presses go to the PiflowView first, and if it does not take them, Back must be
 * pressed twice within two seconds to exit.
 */
package com.alnedex.newpiflow;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alnedex.newpiflow.biz.SkinBiz;
import com.alnedex.newpiflow.controller.AdTopDataPool;
import com.alnedex.newpiflow.model.DataPool;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.main.PiflowView;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;

public class MainActivity extends Activity {

	static public final String WF_NEWS_BEAN = "wf_news_bean";

	/**
	 * True from onCreate until onDestroy; NewsDetailActivity checks it before relaunching this
	 * screen.
	 */
	static public boolean isAlive = false;

	/**
	 * True only between onResume and onPause.
	 */
	static public boolean isTop = false;

	static public int ANIM = 0;

	private final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Time in milliseconds of the last Back press that showed the exit toast; 0 means none yet.
	 */
	private long EXITTIME;

	private PiflowView piflowView;

	private PiflowInfoManager manager;

	private int oldTheme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		manager = new PiflowInfoManager(this);
		manager.onCreate(this);
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setBackgroundDrawable(null);

		// Resets the stored theme to 0 on every creation; NewsDetailActivity falls back to this
		// stored value when its intent has no theme.
		Tools.setInformain("theme", 0, this);

		setContentView(R.layout.pi_flow_new);

		piflowView = (PiflowView) this.findViewById(R.id.piflowview);

		EXITTIME = 0;
		isAlive = true;

		oldTheme = SkinBiz.getInstance(this).getThemeModel();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		DataPool.newInstance().release();
		AdTopDataPool.getInstance(this).release();
		manager.onDestroy();
		isAlive = false;
		NContext.release();
		super.onDestroy();

	}

	public void releasePluginView() {
	};

	public void onPiflowIn() {

	};

	public void onPiflowOut() {

	};

	@Override
	protected void onResume() {

		isTop = true;
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		manager.onWindowFocusChanged(this, hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		isTop = false;
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogTools.showLog("keycode", "main keyCode:" + keyCode);

		boolean isConsume = true;
		// The view gets the first chance at the key; if it returns true, isConsume stays true and
		// nothing else runs.
		if ((piflowView == null || !piflowView.onKeyDown(keyCode, event))) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {// 判断用户是否点击了“Back键”
				// Example: EXITTIME 0, Back at 10000 shows the toast and stores 10000; Back at
				// 11500 (gap 1500) finishes; Back at 12500 instead would toast again.
				if ((System.currentTimeMillis() - EXITTIME) > 2000) {

					ToastTools.showToast(this, R.string.exit_message);
					EXITTIME = System.currentTimeMillis();
				} else {
					finish();
				}

			} else {
				isConsume = super.onKeyDown(keyCode, event);
			}

		}

		// Both branches return isConsume unchanged.
		if (isConsume) {
			return isConsume;
		} else {
			return false;
		}
	}

}
