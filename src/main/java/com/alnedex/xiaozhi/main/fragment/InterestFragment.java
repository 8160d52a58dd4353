/*
 * Shows one interest's news feed as a pull-to-refresh list with a banner header, fetching pages
 * through a PiflowInfoManager under the tag "XzRecommendFragment" for the fragment's interestId.
 * onAttach gets the manager and the activity callback, and onCreate restores the id and registers
 * the item-update receiver. onCreateView builds the views, and onActivityCreated attaches the
 * adapter, runs the cache read task and registers the network receiver. onRefresh, onLoadMore and
 * clearData share the canRefresh flag: each sets it to false and posts a task 50 ms later, and
 * finishLoading sets it back to true. Fetched items are merged into blockList by addNewsBlocks,
 * and onDestroy saves the cache on a new thread and unregisters both receivers.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.utils.ListUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.main.adapter.FlowNewsAdapter;
import com.alnedex.xiaozhi.main.adapter.NewsBannerAdapter;
import com.alnedex.xiaozhi.main.ui.AutoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InterestFragment extends BaseFragment implements XListView.IXListViewListener, FragmentTypeProvider, FragmentActions {

    /**
     * Message code that initHeader sends to messageHandler, so the header is set up in a later
     * message rather than inline.
     */
    private final int MSG_INIT_HEADER = 101;
    private final int MSG_UPDATE_HEADER = 102;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new InterestMessageHandler(this);

    /**
     * Handed to getInterestsFlows in requestFlows to receive the fetched FlowNews.
     */
    private DownloadCallback<FlowNews> flowCallback = new InterestFlowNewsCallback(this);

    protected PiflowInfoManager piflowManager;

    private StringIntListener activityCallback;
    private FlowNewsAdapter adapter;
    /**
     * Backs the banner adapter built in setupBanner; its size sets the alignment of the starting
     * banner page.
     */
    private ArrayList<FlowNewsinfo> bannerItems = new ArrayList<FlowNewsinfo>();
    private Handler handler;
    private View headerView;

    InterestFragment$MyBroadcastReceiver broadcastReceiver;
    InterestFragment$MyReceiver networkReceiver;
    SimpleDateFormat timeFormat;
    /**
     * The same list object is given to the adapter, so changes made here or by the broadcast
     * receiver show once the adapter is notified.
     */
    ArrayList<FlowNewsinfo> blockList = new ArrayList<FlowNewsinfo>();
    /**
     * Set by the broadcast receiver; onResume notifies the adapter when it is non-null and then
     * sets it back to null.
     */
    FlowNewsinfo updatedInfo;

    AnimationDrawable loadingAnimation;
    protected int pageNumber = 1;

    long minTime = 0;
    long maxTime = 0;
    /**
     * Decides in addNewsBlocks whether new items are prepended (1) or appended (any other value).
     */
    int page = 1;
    int interestId = 0;
    RelativeLayout networkTipLayout;
    TextView retryText;
    XListView listView;
    LinearLayout headerLayout;
    int position;
    ImageView loadingImage;
    String className;
    ObjectSaveUtils saveUtils;
    AutoScrollViewPager bannerPager;

    /**
     * HH:mm:ss text that finishRefreshing passes to the list's refresh-time label.
     */
    String lastRefreshTime = "";
    /**
     * Stays 0 until the first pause; onResume treats 0 as a first visit and refreshes.
     */
    private long lastPauseTime = 0;
    private boolean refreshing = false;
    /**
     * True when no refresh or load is pending; every path that schedules a load sets it to false
     * first.
     */
    boolean canRefresh = true;

    private FrameLayout emptyLayout;

    /**
     * Keeps the id in the arguments too, so a fragment that the system re-creates through the
     * no-arg constructor gets it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public InterestFragment(int id) {
        this.interestId = id;
        Bundle args = new Bundle();
        args.putInt("interestId", id);
        setArguments(args);
    }

    public InterestFragment() {

    }

    @Override
    public void reload() {
        // Acts only when there is content. finishLoading sets canRefresh back to true before
        // clearData runs, so clearData's guard lets the new refresh through.
        if (listView != null && adapter != null && blockList != null && blockList.size() > 0) {
            listView.smoothScrollToPositionFromTop(1, 0);
            finishLoading();
            clearData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity is not a StringIntListener, the error is logged and the callback
            // stays null; addNewsBlocks checks for null before using it.
            activityCallback = (StringIntListener) activity;
        } catch (Exception e) {
            log.e("Exception e: " + e.toString());
        }
        // The same tag is used to unregister in onDestroy and to tag the adapter and the accepted
        // broadcasts.
        piflowManager = PiflowInfoManager.getInstance(activity.getApplicationContext(), "XzRecommendFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the id for a fragment re-created through the no-arg constructor.
            interestId = getArguments().getInt("interestId");
        }
        handler = new Handler();
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        broadcastReceiver = new InterestFragment$MyBroadcastReceiver(this);
        networkReceiver = new InterestFragment$MyReceiver(this);
        saveUtils = new ObjectSaveUtils(getActivity());
        IntentFilter intentFilter = new IntentFilter("xiaozhi_flowNewsblock_broadcast");
        // The receiver changes blockList entries and is unregistered in onDestroy.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_main_interest, null);
        networkTipLayout = (RelativeLayout) view.findViewById(R.id.network_tip_layout);
        // initHeader sets a listener on networkTipLayout, so that view must already be found.
        initHeader(inflater);

        listView = (XListView) view.findViewById(R.id.listView_classify);
        emptyLayout = (FrameLayout) view.findViewById(R.id.layout_empty);
        loadingImage = (ImageView) view.findViewById(R.id.loading_img_loading);
        loadingImage.setBackgroundResource(R.drawable.loading_bg);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

        // The fade plays only when there are no items yet, such as on a first creation.
        if (blockList.size() == 0) {
            playLoadingFade();
        }
        retryText = (TextView) view.findViewById(R.id.textView_tip_retry);
        retryText.setOnClickListener(new InterestNetworkClickListener(this));
        listView.setEmptyView(emptyLayout);
        listView.addHeaderView(headerView);
        // When offline the loading animation never starts, and the retry text with the unavailable
        // label is shown in place of the loading image.
        boolean visible = NetWorkUtil.isNetworkAvailable(getActivity());
        if (visible) {
            loadingAnimation.start();
            retryText.setText(R.string.text_retry);
            Drawable drawable = getResources().getDrawable(R.drawable.refresh_click_bg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            retryText.setCompoundDrawables(null, drawable, null, null);
            networkTipLayout.setVisibility(View.GONE);
        } else {
            retryText.setText(R.string.text_network_unavailable);
            Drawable drawable = getResources().getDrawable(R.drawable.no_network_bg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            retryText.setCompoundDrawables(null, drawable, null, null);
            loadingImage.setVisibility(View.GONE);
            retryText.setVisibility(View.VISIBLE);
            networkTipLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void initHeader(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.main_banner_item, null);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.index_header_layout);
        networkTipLayout.setOnClickListener(new RoamingSettingsClickListener(this));
        // The header is built later on the handler thread, not inline.
        messageHandler.sendEmptyMessage(MSG_INIT_HEADER);
    }

    /**
     * Rebuilds the header each time: old views are removed and the previous pager's auto-scroll is
     * stopped before a new pager is bound.
     */
    final void setupBanner() {
        // 设置轮播
        headerLayout.removeAllViews();
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_interest_header, null);
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
            bannerPager = null;
        }
        bannerPager = (AutoScrollViewPager) v.findViewById(R.id.pager_news_banner);
        NewsBannerAdapter adapter = new NewsBannerAdapter(getActivity(), bannerItems);
        bannerPager.setAdapter(adapter.setLooping(true));
        // Auto-scroll moves on every 2000 ms.
        bannerPager.setInterval(2000L);
        // Starts near the middle of the int range, aligned to a multiple of the item count, so
        // paging works in both directions. With 5 items, Integer.MAX_VALUE / 2 is 1073741823, its
        // remainder mod 5 is 3, and the start is 1073741820.
        bannerPager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % ListUtils.getSize(bannerItems)));
        bannerPager.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        headerLayout.addView(v);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter shares blockList and gets the same tag used for the manager and the
        // broadcasts.
        adapter = new FlowNewsAdapter(this, getActivity(), blockList, "XzRecommendFragment", false);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setEndAutoPullLoading(true);
        listView.setXListViewListener(this);

        // 刷新当前时间
        Date curDate = new Date(System.currentTimeMillis());
        lastRefreshTime = timeFormat.format(curDate);

        // Cached items are read first; the network receiver is registered after, once retryText,
        // listView and networkTipLayout exist.
        new InterestCacheReadTask(this).execute();

        // 注册当前的网络监听
        registerNetworkReceiver();
    }

    final void playLoadingFade() {
        // A near-invisible 0.9 to 1.0 alpha change held over 50 seconds; finishLoading clears it.
        AlphaAnimation loadingFade = new AlphaAnimation(0.9f, 1.0f);
        loadingFade.setDuration(50000);
        loadingImage.startAnimation(loadingFade);
        loadingFade.setAnimationListener(new LoadingFadeListener(this));
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Priority 1000 asks for this receiver to run ahead of lower-priority ones for ordered
        // broadcasts.
        filter.setPriority(1000);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    /**
     * Stops both the refresh and the load-more indicators, because either kind of load may have
     * started.
     */
    private void finishRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(lastRefreshTime);
    }

    @Override
    public void onRefresh() {
        boolean visible = NetWorkUtil.isNetworkAvailable(getActivity());
        // Offline pulls return without scheduling anything and leave canRefresh as it was.
        if (!visible) {
            return;
        }

        // A flag left false while the list is not loading is reset, so a stale pending mark cannot
        // block pulls for good.
        if (!listView.isloading()) {
            canRefresh = true;
        }
        if (canRefresh) {
            canRefresh = false;
            if (handler == null) {
                handler = new Handler();
            }
            // The first-page task runs 50 ms later on the fragment's handler; onDestroy removes it
            // if it is still pending.
            handler.postDelayed(new InterestRefreshFirstTask(this), 50);
        }
    }

    @Override
    public void onLoadMore() {
        boolean visible = NetWorkUtil.isNetworkAvailable(getActivity());
        if (!visible) {
            return;
        }
        if (!listView.isloading()) {
            canRefresh = true;
        }
        if (canRefresh) {
            canRefresh = false;
            if (handler == null) {
                handler = new Handler();
            }
            // Same guard as onRefresh, but posts the next-page task.
            handler.postDelayed(new InterestRefreshSecondTask(this), 50);
        }
    }

    public void finishLoading() {
        // The flag is released before the activity check, so a load that ends while the activity
        // is finishing still frees it.
        canRefresh = true;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        loadingAnimation.stop();
        loadingImage.clearAnimation();

        if (listView != null) {
            finishRefreshing();
        }

        // 刷新当前时间
        Date curDate = new Date(System.currentTimeMillis());
        lastRefreshTime = timeFormat.format(curDate);
    }

    /**
     * Synchronized on the fragment together with addNewsBlocks. An interestId of 0 or below only
     * logs and sends no request.
     */
    synchronized final void requestFlows() {
        if (blockList == null) {
            blockList = new ArrayList<FlowNewsinfo>();
        }
        if (interestId > 0) {
            piflowManager.getInterestsFlows(flowCallback, interestId, page, minTime, maxTime);
        } else {
            log.i("interestId is error !!!");
        }
    }

    protected void handleFlowNews(FlowNews flowNews) {
        if (flowNews == null) {
            log.i("flowNews is null !!!");
        } else {
            addNewsBlocks(flowNews.newsBlocks);
        }
    }

    /**
     * The list passed in must not be null. On page 1 new items go to the front: 3 fresh items take
     * indexes 0 to 2 and older ones move down, and their count is reported to the activity through
     * the R.string.new_new text.
     */
    synchronized void addNewsBlocks(ArrayList<FlowNewsinfo> list) {
        log.i("blockList.size(): " + list.size());

        if (page == 1) {
            blockList.addAll(0, list);

            int newNewsNum = list.size();
            if (newNewsNum > 0) {
                if (activityCallback != null) {
                    // 更新新闻条数
                    String newNews = getString(R.string.new_new, newNewsNum);
                    activityCallback.onValue(newNews, this.fragmentType);
                }
            }

            log.i("为您更新了" + newNewsNum + "条更新, " + this.fragmentType);
        } else {
            blockList.addAll(list);
        }

        // When the merged list is still empty, the retry text replaces the list.
        if (blockList.size() > 0) {
            loadingImage.setVisibility(View.GONE);
            retryText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingImage.setVisibility(View.GONE);
            retryText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean visible = NetWorkUtil.isNetworkAvailable(getActivity());
        if (visible) {
            // Refreshes on the first resume; later, only after more than 600000 ms (10 minutes)
            // away, so a 5-minute pause keeps the current list.
            if (lastPauseTime == 0) {
                clearData();
            } else {
                long now = System.currentTimeMillis();
                if (now > 0 && (now - lastPauseTime) > 600000L) {
                    clearData();
                }
            }
        }

        // Redraws rows that the broadcast receiver changed while the fragment was hidden.
        if (updatedInfo != null) {
            adapter.notifyDataSetChanged();
            updatedInfo = null;
        }

        lastPageId = PageJumpType.RECOMMEND;
    }

    @Override
    public void clearData() {
        boolean visible = NetWorkUtil.isNetworkAvailable(getActivity());
        if (visible) {
            log.i("set refresh, interestId: " + interestId);
            if (listView.isloading() || !canRefresh) {
                log.e("last load is over , return !!!");
                return;
            }
            if (canRefresh) {
                canRefresh = false;
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new InterestRefreshTimerTask(this), 50);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 记录暂停时间
        lastPauseTime = new Date().getTime();
        // Stops auto-scroll while hidden and drops the pager reference.
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
            bannerPager = null;
        }
    }

    @Override
    public void onDestroy() {
        // Saves the cache on its own thread, then unregisters the receivers added in onCreate and
        // onActivityCreated.
        new Thread(new InterestCacheSaveTask(this)).start();
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(networkReceiver);
        piflowManager.unRegister("XzRecommendFragment");
        // Drops refresh tasks posted by onRefresh, onLoadMore or clearData that have not run yet.
        handler.removeCallbacksAndMessages(null);
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
            bannerPager = null;
        }
        super.onDestroy();
    }

    @Override
    public int getPageType() {
        // The interest id also serves as this fragment's page type.
        return interestId;
    }

}
