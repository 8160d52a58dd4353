/*
 * Two-tab container that hosts the recommended-category page and the user's own subscriptions page
 * in a ViewPager, with a SegmentTabLayout alongside. onCreateView builds or reuses the two child
 * fragments and looks up views. It then wires click, tab and page listeners, gives
 * categoryCallback to the category page, registers the network layout's observer, and attaches the
 * pager adapter. The pager starts on page 0 but invisible. onDestroy unregisters the observer
 * registered in bindListeners.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.SegmentTabLayout;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;
import com.alnedex.xiaozhi.subscribe.callback.StateListener;
import com.alnedex.xiaozhi.subscribe.widget.ILoadingRelativeLayout;
import com.alnedex.xiaozhi.subscribe.widget.INetLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RSSRecommendFragment extends BaseFragment {

    // Views
    ILoadingRelativeLayout rootView;
    private INetLinearLayout netLayout;
    private ImageView backButton;
    private ImageView actionButton;
    SegmentTabLayout tabLayout;

    //Adapter
    private StateListener categoryCallback = new RecommendLoadListener(this);
    private ResultCallback listener;
    private RecommendPagerAdapter pagerAdapter;

    //Data
    private ArrayList<Fragment> fragments;

    //Fragment
    private RSSRecommendCategoryFragment categoryFragment;
    private RSSRecommendMineFragment mineFragment;
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is cast to ILoadingRelativeLayout, so the layout's root element must
        // be that type or the cast throws ClassCastException.
        this.rootView = (ILoadingRelativeLayout)inflater.inflate(R.layout.fragment_rss_recommend_layout, container, false);
        //init
        initFragments();
        initViews(rootView);
        bindListeners();
        // Needs the list from initFragments and the viewPager and tabLayout found by initViews.
        setupViewPager();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the registerObserver call made in bindListeners.
        netLayout.unregisterObserver();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }


    private void initFragments()
    {
        // Children are built before initViews and bindListeners because bindListeners hands
        // categoryCallback to categoryFragment.
        // After a restart the child manager already holds the pages it restored, and the pager
        // shows those, so they are the ones kept here.
        List<Fragment> restored = getChildFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment child : restored) {
                if (child instanceof RSSRecommendCategoryFragment) {
                    categoryFragment = (RSSRecommendCategoryFragment) child;
                } else if (child instanceof RSSRecommendMineFragment) {
                    mineFragment = (RSSRecommendMineFragment) child;
                }
            }
        }
        if (categoryFragment == null) {
            categoryFragment = new RSSRecommendCategoryFragment();
        }
        if (mineFragment == null) {
            mineFragment = new RSSRecommendMineFragment();
        }
        // The list starts empty; setupViewPager adds the two pages in tab order.
        fragments = new ArrayList<>(2);
    }

    private void initViews(View contentView)
    {
        backButton = (ImageView) contentView.findViewById(R.id.rss_recommend_top_left_back_btn);
        tabLayout = (SegmentTabLayout) contentView.findViewById(R.id.rss_recommend_tab_layout);
        actionButton = (ImageView) contentView.findViewById(R.id.rss_recommend_action_settings_btn);
        netLayout = (INetLinearLayout) contentView.findViewById(R.id.rss_recommend_layout_ntf);
        viewPager = (ViewPager)contentView.findViewById(R.id.rss_recommend_fragment_pager);
    }


    private void bindListeners()
    {
        backButton.setOnClickListener(new BackClickListener(this));
        actionButton.setOnClickListener(new SearchClickListener(this));
        tabLayout.setOnTabSelectListener(new TabSelectListener(this));
        viewPager.addOnPageChangeListener(new RecommendPageListener(this));
        // initFragments guarantees categoryFragment is non-null by this point.
        categoryFragment.setCallback(categoryCallback);
        netLayout.registerObserver();
    }


    private void setupViewPager()
    {
        // Page order must match the tab titles set below: index 0 is the category page and index 1
        // is the subscriptions page.
        fragments.add(categoryFragment);
        fragments.add(mineFragment);
        pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Hidden at start; this method never makes it visible again.
        viewPager.setVisibility(View.INVISIBLE);
        // Tab labels come from string resources, in the same order as the pages.
        String [ ] array = {getString(R.string.rss_recommend), getString(R.string.rss_myrss)};
        tabLayout.setTabData(array);
    }
}
