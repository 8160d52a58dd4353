/*
 * Recommended-categories page. onCreateView builds an empty banner pager and category grid,
 * registers a connectivity observer, and asks SourceManager for recommend data, which
 * CategoryLoadCallback receives. onResume auto-scrolls the banner every 5 seconds only when
 * pageCount is at least 2. Pause and destroy stop the scrolling, and destroy also removes the
 * observer and the SourceManager registration under TAG. updateIndicator marks as selected the
 * indicator ImageView whose view id equals the page index.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.rss.RSSCategory;
import com.alnedex.se.model.rss.RSSRecommend;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.main.ui.AutoScrollViewPager;
import com.alnedex.xiaozhi.subscribe.adapter.BannerPagerAdapter;
import com.alnedex.xiaozhi.subscribe.adapter.CategoryAdapter;
import com.alnedex.xiaozhi.subscribe.callback.StateListener;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

import java.util.ArrayList;

public class RSSRecommendCategoryFragment extends BaseFragment
{
    public static String TAG = RSSRecommendCategoryFragment.class.getName();
    /**
     * 5000, used as the banner auto-scroll interval in onResume.
     */
    private final int refreshInterval = 5 * 1000;

    //View
    private LinearLayout pagerContainer;
    AutoScrollViewPager bannerPager;
    LinearLayout indicatorLayout;
    private GridView gridView;
    RelativeLayout bannerLayout;

    //Data
    SourceManager sourceManager;
    /**
     * Both lists are created in initData and shared with their adapters, so they stay null until
     * onCreateView runs.
     */
    ArrayList<RSSCategory > categories = null;
    ArrayList<RssInfo> bannerItems = null;
    StateListener callback;
    //Adapter
    CategoryAdapter categoryAdapter = null;
    BannerPagerAdapter bannerAdapter = null;

    //Common
    DownloadCallback<RSSRecommend> recommendCallback = new CategoryLoadCallback(this);
    EventEye.IObserver subscribeObserver = new CategoryLoginObserver(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        final View contentView = inflater.inflate(R.layout.fragment_category_layout, container, false);

        // The order matters. initData creates the lists, adapters and SourceManager that loadData
        // uses, and initViews must find the views before bindListeners and loadData touch them.
        initData();
        initViews(contentView);
        bindListeners();
        loadData();

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        // A pageCount below 2 means zero or one banner page, which gives nothing to rotate, so
        // auto-scroll is stopped.
        if(pageCount < 2)
            bannerPager.stopAutoScroll();
        else
            bannerPager.startAutoScroll(refreshInterval);
        bannerPager.setFocusable(true);
        bannerPager.setFocusableInTouchMode(true);
        bannerPager.requestFocus();
        gridView.setFocusable(false);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        bannerPager.stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Paired with the registrations in bindListeners and initData, so nothing keeps pointing
        // at this fragment after it is destroyed.
        bannerPager.stopAutoScroll();
        ConnectivityObservers.unregister(subscribeObserver);
        sourceManager.unRegister(TAG);
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    private void initData()
    {
        // A capacity of 20 is only the starting size; the lists grow as needed.
        categories = new ArrayList<>(20);
        bannerItems = new ArrayList<>(20);
        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        // Obtained under this fragment's TAG, which onDestroy passes to unRegister.
        sourceManager = SourceManager.getInstance(getContext(),TAG);
    }

    private void initViews(View root)
    {
        // bannerPager and gridView are looked up inside pagerContainer, not in the root view.
        pagerContainer = (LinearLayout)root.findViewById(R.id.rss_category_device_pager);
        bannerLayout = (RelativeLayout)root.findViewById(R.id.category_banner_up_layout);
        bannerPager = (AutoScrollViewPager)pagerContainer.findViewById(R.id.category_banner_view_pager);
        indicatorLayout = (LinearLayout)root.findViewById(R.id.category_indicator_layout);
        gridView = (GridView)pagerContainer.findViewById(R.id.category_grid_view);
    }

    private void bindListeners()
    {
        bannerPager.setOnPageChangeListener(new CategoryPageChangeListener(this));
        ConnectivityObservers.register(subscribeObserver);
    }



    private void loadData()
    {
        // The banner and its indicator start hidden; nothing in this method shows them again.
        bannerPager.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerItems);
        bannerAdapter.setLoop(true);
        bannerPager.setAdapter(bannerAdapter);
        gridView.setAdapter(categoryAdapter);
        // callback is set only if setCallback ran before this point; otherwise the notification is
        // skipped.
        if(callback != null)
            callback.onDataChanged();
        sourceManager.getRssRecommend(recommendCallback);
    }

    public void setCallback(StateListener listener)
    {
        this.callback = listener;
    }

    /**
     * Number of banner pages, starting at 0; both onResume and updateIndicator read it.
     */
    int pageCount = 0;
    final void updateIndicator(int position)
    {
        // With pageCount 3, positions 0 to 2 are accepted and 3 or -1 is logged and ignored. With
        // fewer than 2 pages, nothing is selected.
        if(this.pageCount < 2 || position < 0 || position >= this.pageCount) {
            log.i("The id is out of bounds or need not set selected !!!");
            return;
        }
        for(int id = 0; id < this.pageCount; ++id) {
            // Indicators are found by a view id equal to their index, so they need ids 0 to
            // pageCount-1; any id not found is skipped.
            ImageView indicator = (ImageView) indicatorLayout.findViewById(id);
            if(indicator != null) {
                indicator.setSelected(position == id);
            }
        }
    }
}
