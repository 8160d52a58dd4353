/*
 * Hosts the discovery tab: a cached root view with voice and search buttons, a tab RadioGroup and
 * a SelectionsFragment placed into the selection container. The view, listeners and observer are
 * built only on the first onCreateView. Later calls reuse the same view after detaching it from
 * its previous parent. Tab changes are handled by TabCheckedListener, which reaches private fields
 * through the static accessors. onResume scrolls the selections list back to the top, and Umeng
 * page tracking starts on resume and ends on pause.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.discover.search.SearchNewActivity;
import com.alnedex.xiaozhi.discover.ui.SelectionsFragment;
import com.alnedex.xiaozhi.discover.ui.XiaoBaoFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Observer;


public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {
	private RadioGroup tabGroup;
	private ImageView searchButton;
	private ImageView voiceButton;
	private View rootView;
	private SelectionsFragment selectionsFragment;
	private FragmentManager fragmentManager;
	/**
	 * Holds the transaction committed in initViews. Helpers can swap in a new one through
	 * setTransactionOf, since a committed transaction cannot be committed again.
	 */
	private FragmentTransaction transaction;
	/**
	 * Stays null until a helper sets it through setXiaoBaoFragmentOf.
	 */
	private XiaoBaoFragment xiaoBaoFragment;
	private Observer observer;		//监听器（观察者模式）
	public CommonLog log = LogFactory.createLog();

	/**
	 * 初始化观察者
	 */
	private void initObserver() {
		observer = new DiscoveryObserver(this);	
	}
	
	private void initViews(View view) {
		voiceButton = (ImageView)view.findViewById(R.id.voice);
		voiceButton.setOnClickListener(this);
		searchButton = (ImageView)view.findViewById(R.id.search);
		searchButton.setOnClickListener(this);
		tabGroup = (RadioGroup) view.findViewById(R.id.tab_group);
		fragmentManager = getFragmentManager();
		// The initial SelectionsFragment is committed here, once per cached root view, replacing
		// whatever occupies R.id.selection.
		transaction = fragmentManager.beginTransaction();
		selectionsFragment = new SelectionsFragment();
		transaction.replace(R.id.selection, selectionsFragment);
		transaction.commit();
	}

	private void initListeners() {
		// Needs tabGroup, so it has to run after initViews.
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.search:
				MobclickAgent.onEvent(getActivity(), "discovery_search");
				Intent intent = new Intent();
				intent.setClass(this.getActivity(), SearchNewActivity.class);
				// The extra tells the search screen which page it was opened from.
				intent.putExtra("search_update_id", PageJumpType.SEARCH3);
				startActivity(intent);
				break;
			case R.id.voice:
				// Voice input is started on the VoiceManager obtained for the hosting activity.
				VoiceManager.getInstance(this.getActivity()).startVoiceInput();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Building only once keeps the child fragment and listeners from being recreated each time
		// the fragment's view is requested again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.discovery, null);
			initViews(rootView);
			initListeners();
			initObserver();
		}
		// A cached view may still be attached to the container from an earlier pass. Returning it
		// without removing it would make the framework add a view that already has a parent, which
		// throws.
		ViewGroup viewGroup = (ViewGroup)rootView.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(rootView);
		}
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DiscoveryFragment");
	}

	@Override
	public void onResume() {
		// Null only if onResume runs before the first onCreateView. Otherwise the list is reset to
		// the top on every resume.
		if (selectionsFragment != null) {
			selectionsFragment.scrollToTop();
		}
		log.d("DiscoveryFragment onResume");
		super.onResume();
		MobclickAgent.onPageStart("DiscoveryFragment");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Stores and returns the given transaction so a helper can assign and use it in one
	 * expression.
	 */
	public static FragmentTransaction setTransactionOf(DiscoveryFragment object,FragmentTransaction value){
		object.transaction = value;
		return value;
	}
	
	public static ImageView getVoiceButtonOf(DiscoveryFragment object){
		return object.voiceButton;
	}
	
	public static FragmentTransaction getTransactionOf(DiscoveryFragment object){
		return object.transaction;
	}
	
	public static SelectionsFragment getSelectionsFragmentOf(DiscoveryFragment object){
		return object.selectionsFragment;
	}
	
	/**
	 * Same store-and-return pattern, letting a helper create the XiaoBao fragment lazily and keep
	 * it here.
	 */
	public static XiaoBaoFragment setXiaoBaoFragmentOf(DiscoveryFragment object,XiaoBaoFragment value){
		object.xiaoBaoFragment = value;
		return value;
	}
	
	public static XiaoBaoFragment getXiaoBaoFragmentOf(DiscoveryFragment object){
		return object.xiaoBaoFragment;
	}
	
	/**
	 * Stores and returns the given manager, following the same pattern as setTransactionOf.
	 */
	public static FragmentManager setFragmentManagerOf(DiscoveryFragment object,FragmentManager value){
		object.fragmentManager = value;
		return value;
	}
	
	public static FragmentManager getFragmentManagerOf(DiscoveryFragment object){
		return object.fragmentManager;
	}
}
