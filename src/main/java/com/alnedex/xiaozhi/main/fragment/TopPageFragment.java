/*
 * Builds the main tabbed pager: two fixed pages, recommend and local, followed by one page for
 * each user interest, shown in a ViewPager bound to a PagerSlidingTabStrip. Interests come from
 * storage if they were saved within the last week; otherwise they are loaded asynchronously
 * through InterestManager. Later changes arrive through onActivityResult, onValue and the
 * "interest_change" observer, which hand them to TopPageHandler as messages. reloadTabs rebuilds
 * the page list and reuses interest fragments already held by the FragmentManager. Lifecycle
 * callbacks set the main-page flags on XZAplication and unregister the shared managers when the
 * view is destroyed.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnedex.base.sharedpre.SharedPreferenceStorage;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.AdManager;
import com.alnedex.se.NContext;
import com.alnedex.se.SourceManager;
import com.alnedex.se.interest.InterestManager;
import com.alnedex.se.interest.InterestTools;
import com.alnedex.se.interest.UserInterest;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.main.adapter.TabPagerAdapter;
import com.alnedex.xiaozhi.main.ui.PagerSlidingTabStrip;
import com.alnedex.xiaozhi.service.LocationHelper;
import com.alnedex.xiaozhi.update.UpdateControl;

import java.util.ArrayList;
import java.util.List;

public class TopPageFragment extends BaseFragment implements StringIntListener {
	private View rootView;
	ViewPager viewPager;
	CommonLog log2 = LogFactory.createLog();
	private final String tagName = "TopPageFragment";
	private final String readPointKey = "read_point";
	private TabPagerAdapter pagerAdapter;
	private PagerSlidingTabStrip tabStrip;
	/**
	 * Distinct message codes for the messages posted to handler; the request codes below are
	 * compared separately in onActivityResult, so sharing the value 100 does not clash.
	 */
	private final int msgInterestsLoaded = 100;
	private final int msgRefreshFragment = 101;
	private final int msgScrollToTab = 102;
	private final int msgRemoveFragment = 103;
	private final int msgInterestChanged = 104;
	private final int msgReload = 105;
	private final int msgReloadInterests = 106;
	private final int requestCodeInterest = 100;
	private final int requestCodeLocation = 1000;
	/**
	 * Delay in milliseconds before the message posted by onValue is delivered.
	 */
	private final int interestChangeDelay = 800;
	private DisplayMetrics displayMetrics;
	/**
	 * This list and titles hold only the two fixed pages; each rebuild appends interest pages to
	 * copies, so these stay the fixed prefix.
	 */
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Kept so onActivityResult can pass a chosen city to the local page.
	 */
	XzLocalFragment localFragment;
	/**
	 * 当前页面位置
	 */
	int currentPosition = 0;
	/**
	 * Visible only while the "read_point" preference equals 1.
	 */
	ImageView readPointDot = null;
	private boolean pendingRefresh = false;
	/**
	 * 当前兴趣标签
	 */
	ArrayList<UserInterest> userInterests = null;
	Handler handler = new TopPageHandler(this);
	ImageView tipImage;
	/**
	 * Obtained in onCreateView and unregistered in onDestroyView under the same "MainTabActivity"
	 * key, so it must be set before the view is destroyed.
	 */
	private SourceManager sourceManager;

	/**
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.top_page, null);
		sourceManager =  SourceManager.getInstance(getActivity().getApplicationContext(), "MainTabActivity");
		initViews(rootView);
		return rootView;
	}

	private void initViews(View parent) {
		viewPager = (ViewPager) parent.findViewById(R.id.main_viewpager);
		displayMetrics = getResources().getDisplayMetrics();
		tabStrip = (PagerSlidingTabStrip) parent.findViewById(R.id.main_tabs);
		tabStrip.setOnPageChangeListener(new TopPageChangeListener(this));
		titles = new ArrayList<String>();
		titles.add(getString(R.string.fragment_1));
		titles.add(getString(R.string.fragment_2));
		fragmentList = new ArrayList<Fragment>();
		localFragment = new XzLocalFragment();
		/* 添加推荐、本地两个默认页面 */
		fragmentList.add(new XzRecommendFragment());
		fragmentList.add(localFragment);
		userInterests = new ArrayList<UserInterest>();
		// The window is 1000*60*60*24*7 = 604,800,000 ms, which is seven days and still fits in an
		// int, so saved interests older than a week are ignored.
		long lastTime = SharedPreferenceStorage.getLongCommonPreference(
				TopPageFragment.this.getContext(), "user_interests_time");
		long time = System.currentTimeMillis();
		if (time - lastTime < 1000 * 60 * 60 * 24 * 7) {
			InterestTools.getSaveUserInterests(getActivity()
					.getApplicationContext(), userInterests);
		}
		// When nothing usable was saved, the list is still empty here, so only the two fixed tabs
		// are built now; the interests arrive later through the callback.
		if (userInterests.size() < 1) {
			loadUserInterests();
		}
		// Copies are used so the fixed base lists are not extended by interest pages.
		ArrayList<String> pageTitles = new ArrayList<String>();
		pageTitles.addAll(titles);
		ArrayList<Fragment> pageList = new ArrayList<Fragment>();
		pageList.addAll(fragmentList);
		for (UserInterest userInterest : userInterests) {
			// Nameless or null interests are skipped for both titles and pages, so the two lists
			// stay the same length.
			if (userInterest == null || TextUtils.isEmpty(userInterest.name)) {
				log2.i("userInterest or userInterest.name is null !!!");
				continue;
			}
			pageTitles.add(userInterest.name);
			pageList.add(new InterestFragment(userInterest.id));
		}
		pagerAdapter = new TabPagerAdapter(getActivity(), getActivity()
				.getSupportFragmentManager(), pageList, pageTitles);
		// Indexes are assigned before the adapter is set: recommend gets 0, local gets 1 and the
		// first interest gets 2.
		notifyFragmentPositions(pageList);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setFadeEnabled(true);
		viewPager.setCurrentItem(0);
		ImageView settingButton = (ImageView) parent
				.findViewById(R.id.settings_9palace_gridview);
		readPointDot = (ImageView) parent.findViewById(R.id.readpoint_9palace_gridview);
		if (1 == SharedPreferenceStorage.getIntCommonPreference(getActivity(),
				readPointKey)) {
			readPointDot.setVisibility(View.VISIBLE);
		} else {
			readPointDot.setVisibility(View.GONE);
		}
		settingButton.setOnClickListener(new AddChannelClickListener(this));
		NContext.getInstance().getNotificationCenter()
				.addObserver("interest_change", new InterestChangeObserver(this));
	}

	/**
	 * The result is delivered asynchronously to a UserInterestCallback that holds this fragment.
	 */
	final void loadUserInterests() {
		InterestManager.getInstance(getActivity(), tagName)
				.getUserInterests(new UserInterestCallback(this));
	}

	/**
	 * Finds the page at currentPosition and clears its data if it implements FragmentActions; a
	 * failed cast is logged and nothing is cleared.
	 */
	public void refreshCurrentFragment() {
		Fragment tempview = pagerAdapter.getFragment(currentPosition);
		if (tempview == null) {
			log2.i("tempFragment is null !!!");
		} else {
			FragmentActions mFragmentActions = null;
			try {
				mFragmentActions = (FragmentActions) tempview;
			} catch (Exception e) {
				log2.e("Exception e: " + e.toString());
			}
			if (mFragmentActions != null) {
				mFragmentActions.clearData();
			}
		}
	}

	/**
	 * -1 rebuilds the tabs without changing the selected page.
	 */
	final void reloadInterests() {
		reloadTabs(-1);
	}

	/**
	 * Returns without rebuilding when the interest list is empty, so clearing all interests leaves
	 * the old tabs in place. The fixed pages are always reused, and each interest page is reused
	 * if possible.
	 */
	final void reloadTabs(int position) {
		if (getActivity() == null || getActivity().isFinishing()
				|| userInterests == null || userInterests.size() < 1) {
			log2.i("getActivity or userInterestlist is null !!!");
			return;
		}
		ArrayList<String> pageTitles = new ArrayList<String>();
		pageTitles.addAll(titles);
		ArrayList<Fragment> pageList = new ArrayList<Fragment>();
		pageList.addAll(fragmentList);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		if (fm == null) {
			log2.i("fragmentManager is null !!!");
			return;
		}
		List<Fragment> fragments = fm.getFragments();
		for (UserInterest userInterest : userInterests) {
			if (userInterest == null || TextUtils.isEmpty(userInterest.name)) {
				log2.i("userInterest or userInterest.name is null !!!");
				continue;
			}
			pageTitles.add(userInterest.name);
			InterestFragment tempFragment = null;
			boolean refreshExist = false;
			// An existing fragment matches when its tag is the interest id as a decimal string; if
			// several match, the last one found wins.
			String fragmentTag = Integer.toString(userInterest.id);
			for (Fragment tempView : fragments) {
				if (tempView == null) {
					log2.i("fragment is null !!!");
					continue;
				}
				String tag = tempView.getTag();
				if (TextUtils.isEmpty(tag)) {
					log2.i("tag is null !!!");
					continue;
				}
				if (tag.equals(fragmentTag)) {
					try {
						// If a matching fragment is not an InterestFragment, the cast fails,
						// refreshExist stays false and a new page is created instead.
						tempFragment = (InterestFragment) tempView;
						refreshExist = true;
					} catch (ClassCastException cce) {
						log2.e("ClassCastException e: " + cce.toString());
					}
				}
			}

			if (refreshExist == false) {
				tempFragment = new InterestFragment(userInterest.id);
			}
			pageList.add(tempFragment);
		}

		notifyFragmentPositions(pageList);
		pagerAdapter.updateFragments(pageList, pageTitles);
		tabStrip.notifyDataSetChanged();
		// The position counts interest tabs only, so 2 is added to skip the fixed pages: position
		// 0 selects page 2, the first interest, with a smooth scroll.
		if (position != -1) {
			tabStrip.getViewPager().setCurrentItem(position + 2, true);
		}
	}

	/**
	 * Null entries are skipped without using up an index. An entry that is not a BaseFragment gets
	 * no index but still advances the counter, so later pages keep their list positions.
	 */
	private void notifyFragmentPositions(ArrayList<Fragment> fragments) {
		int position = 0;
		for (Fragment tempFragment : fragments) {
			if (tempFragment == null) {
				continue;
			}
			try {
				BaseFragment baseFragment = (BaseFragment) tempFragment;
				baseFragment.setFragmentType(position);
			} catch (ClassCastException cce) {
				log2.e("ClassCastException e: " + cce.toString());
			}
			position++;
		}
	}

	/**
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Returns focus to the pager on every resume.
		if (viewPager != null) {
			viewPager.requestFocus();
		}
		XZAplication.setMainPageVisible(true);
		XZAplication.setMainPageResumed(true);
		XZAplication.setMainPageActive(true);
	}

	/**
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * @see android.support.v4.app.Fragment#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
		XZAplication.setMainPageVisible(false);
		XZAplication.setMainPageResumed(false);
		XZAplication.setMainPageActive(false);
	}

	/**
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Pending handler messages are dropped first, so none is delivered after the lists,
		// adapter and strip below are nulled.
		handler.removeCallbacksAndMessages(null); // 删除队列中的所有消息
		fragmentList = null;
		titles = null;
		userInterests = null;
		pagerAdapter = null;
		tabStrip = null;
		super.onDestroy();
	}

	/**
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		((XZAplication) getActivity().getApplication())
				.setInBackground(false);
		// Each manager is unregistered under the same "MainTabActivity" key.
		AdManager.getInstance(getActivity().getApplicationContext(), "MainTabActivity")
				.unRegister("MainTabActivity");
		sourceManager.unRegister("MainTabActivity");
		UpdateControl
				.getInstance(getActivity().getApplication(), getActivity(), "MainTabActivity")
				.unRegister("MainTabActivity");
		LocationHelper.getInstance().reset();
		 // Only the remove-fragment message is dropped here; onDestroy clears the rest of the
		 // queue.
		 handler.removeMessages(msgRemoveFragment);
		super.onDestroyView();
	}

	/**
	 * @see android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * The location result passes a non-empty "city" extra to the local page. The interest result
	 * is handled only when it is RESULT_OK; it reloads the saved interests and posts a reload
	 * message.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestCodeLocation) {
			if (localFragment != null && data != null
					&& !StringUtils.isEmpty(data.getStringExtra("city"))) {
				localFragment.changeCity(data.getStringExtra("city"));
			}
		} else if (requestCodeInterest == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				userInterests.clear();
				InterestTools.getSaveUserInterests(getActivity()
						.getApplicationContext(), userInterests);
				// -1 is kept when there is no intent or no "selected_channel_positon" extra,
				// meaning no tab is selected after the reload.
				int selectedPosition = -1;
				if (data != null) {
					selectedPosition = data.getIntExtra(
							"selected_channel_positon", -1);
				}
				// No message is posted when the saved list is empty, since reloadTabs would reject
				// it anyway.
				if (userInterests.size() > 0) {
					Message msg = Message.obtain();
					msg.what = msgReloadInterests;
					msg.arg1 = selectedPosition;
					handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * The value goes in obj and the position in arg1; the message is delivered after
	 * interestChangeDelay, 800 ms.
	 */
	@Override
	public void onValue(String value, int position) {
		Message msg = Message.obtain();
		msg.arg1 = position;
		msg.obj = value;
		msg.what = msgInterestChanged;
		handler.sendMessageDelayed(msg, interestChangeDelay);
	}

}
