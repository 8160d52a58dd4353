/*
 * Shows a pull-to-refresh news feed whose list header holds a looping banner pager, with data
 * fetched through PiflowInfoManager. Refresh requests come from onRefresh, onLoadMore, clearData
 * and onResume. Each one passes the shared canLoad gate and posts a task on handler; loadFlows
 * sends the request, and handleNewsList merges a response into newsList, which the adapter
 * displays. On the first refreshes, type 0 items are kept apart as banner data and compared with
 * the previous set; a change schedules a delayed msgBannerRefresh message, and refreshBanner
 * rebuilds the pager from that data. Receivers and the notification observer registered in
 * onCreate and onActivityCreated are released in onDestroy, which also writes part of the list to
 * a file cache.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.main.adapter.FlowNewsAdapter;
import com.alnedex.xiaozhi.main.adapter.NewsBannerAdapter;
import com.alnedex.xiaozhi.main.ui.AutoScrollViewPager;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Observer;

/**
 * The ValidFragment lint check is suppressed for the whole class. Both receiver classes read and
 * write its package-private fields directly, so renaming or narrowing those fields breaks them.
 */
@SuppressLint("ValidFragment")
public class XzRecommendFragment extends BaseFragment implements XListView.IXListViewListener,
         FragmentTypeProvider,FragmentActions,IntLongListener{


              /**
               * Shared logger; both receiver classes also log through this field.
               */
              CommonLog log5 = LogFactory.createLog();

              private View headerView;
              XListView listView;
              private FrameLayout emptyView;
              RelativeLayout networkErrorLayout;
              ImageView loadingIcon;
              AnimationDrawable loadingAnimation;
              TextView statusText;
              private FlowNewsAdapter adapter;
              /**
               * Backing list of the feed, handed to FlowNewsAdapter and changed in place by
               * handleNewsList and MyBroadcastReceiver. After refreshes the newest items sit at
               * index 0, and the last item supplies the load-more cursor.
               */
              ArrayList<FlowNewsinfo> newsList = new ArrayList<FlowNewsinfo>();
              /**
               * The three clicked fields are written by MyBroadcastReceiver. When clickedNewsinfo
               * is set, onResume redraws the list once and then nulls it.
               */
              int clickedPosition;
              String clickedClass;
              FlowNewsinfo clickedNewsinfo;
              /**
               * Registered in onCreate for the xiaozhi_flowNewsblock_broadcast action and
               * unregistered in onDestroy.
               */
              XzRecommendFragment$MyBroadcastReceiver broadcastReceiver;
              /**
               * Writes the list cache under the key "re" in onDestroy.
               */
              ObjectSaveUtils objectSaver;

              /**
               * Banner items the pager shows, in response order; refilled by rebuildBannerList and
               * passed to NewsBannerAdapter.
               */
              private ArrayList<FlowNewsinfo> bannerList = new ArrayList<FlowNewsinfo>();


              /**
               * Milliseconds passed to startAutoScroll whenever the banner has at least two pages.
               */
              private final int bannerSwitchDelay = 5000;


              /**
               * Delay before msgBannerRefresh is delivered once handleNewsList finds changed
               * banner data. A pending message is removed before each send, so quick successive
               * refreshes lead to a single rebuild.
               */
              private final int bannerRefreshDelay = 4000;


              /**
               * Header slot inside headerView that refreshBanner empties and refills with
               * bannerView.
               */
              LinearLayout bannerContainer;

              /**
               * Page number sent with each load-more request; loadFlows sends the current value,
               * then increments it.
               */
              protected int pageNumber = 1;
              /**
               * Once it is above 3, handleNewsList drops banner items instead of comparing them.
               * onResume resets it to 0 after a pause longer than ten minutes.
               */
              protected int loadCount = 0;
              /**
               * Time of the last reset as HH:mm:ss, shown by finishLoading as the list's refresh
               * time.
               */
              String lastRefreshTime = "";
              SimpleDateFormat timeFormat;
              /**
               * Time of the last onPause in milliseconds. 0 means no pause yet or a reset in
               * onDestroy, and onResume then always asks for a refresh.
               */
              private long pauseTime = 0;

              /**
               * Stays null when the attaching activity is not a StringIntListener; handleNewsList
               * checks for that.
               */
              private StringIntListener activityListener;

              /**
               * Obtained in onAttach under the tag XzRecommendFragment and unregistered with the
               * same tag in onDestroy.
               */
              private PiflowInfoManager piflowManager;

              /**
               * Runs the delayed load tasks; created in onCreate and recreated on demand if null.
               */
              Handler handler;

              /**
               * Passed to getFlows with every refresh request.
               */
              boolean hasFreshNews = false;


              /**
               * Gate against overlapping loads. It is closed when a load task is posted and
               * reopened by resetRefreshState and onDestroy. onRefresh and onLoadMore also reopen
               * it whenever the list view is not loading.
               */
              boolean canLoad = true;


              /**
               * Id and gtm of the last item in newsList, sent as the cursor with load-more
               * requests.
               */
              private long lastNewsId = 0;
              private long lastNewsTime = 0;


              /**
               * Registered by registerNetworkReceiver and unregistered in onDestroy.
               */
              XzRecommendFragment$MyReceiver connectivityReceiver;


              /**
               * Found once inside bannerView by refreshBanner and reused afterwards; null until
               * the first banner rebuild.
               */
              AutoScrollViewPager bannerPager = null;

              private LinearLayout indicatorLayout = null;

              private NewsBannerAdapter bannerAdapter = null;

              /**
               * Number of banner pages, set by refreshBanner. Indicator dots carry ids 0 to
               * bannerCount - 1, and every auto-scroll decision treats fewer than 2 as "do not
               * scroll".
               */
              int bannerCount = 0;


              boolean bannerPaused = false;


              /**
               * onResume restarts auto-scroll only while this is below 2.
               */
              int bannerPageState = 0;

              /**
               * Registered for "interest_change" in onCreate and removed in onDestroy.
               */
              private Observer notificationObserver = new RecommendObserver(this);

              /**
               * Message codes for messageHandler; msgRefreshList is sent from initHeaderView, and
               * msgBannerRefresh is sent with a delay from handleNewsList.
               */
              private final int msgRefreshList = 101;


              private final int msgBannerRefresh = 102;
              @SuppressLint("HandlerLeak")
              private Handler messageHandler = new RecommendHandler(this);

              private LayoutInflater inflater = null;


              /**
               * Inflated once on the first refreshBanner and re-added to bannerContainer on each
               * rebuild.
               */
              private View bannerView = null;


              /**
               * Banner items from the latest refresh, keyed by the id as a decimal string.
               * rebuildBannerList copies them into oldBannerMap, which the next refresh compares
               * against.
               */
              HashMap<String, FlowNewsinfo> tempBannerMap = null;


              private HashMap<String, FlowNewsinfo> oldBannerMap = null;


              /**
               * Banner items in reverse response order, because handleNewsList walks the response
               * backwards; rebuildBannerList reverses them again.
               */
              private ArrayList<FlowNewsinfo> tempBannerList = null;


              /**
               * Set by handleNewsList when the banner ids differ from the previous set.
               */
              private boolean bannerChanged = false;

              /**
               * Acts only when the list has items. It scrolls to position 1, and resetRefreshState
               * reopens canLoad, so the following clearData is not turned away by the gate and can
               * post a refresh.
               */
              @Override
              public void reload() {
                            if (listView != null) {
                                          if (adapter != null) {
                                                        if (newsList!=null && newsList.size()>0) {
                                                                      listView.smoothScrollToPositionFromTop(1, 0);

                                                                      resetRefreshState();
                                                                      clearData();
                                                        }
                                          }
                            }
              }

              /**
               * If the activity is not a StringIntListener, the cast throws, the error is logged
               * and activityListener stays null. The manager is fetched under the same tag that
               * onDestroy later unregisters.
               */
              @Override
              public void onAttach(Activity activity) {

                            super.onAttach(activity);
                            try {
                                          activityListener = (StringIntListener) activity;
                            } catch (Exception e) {
                                          log5.e("Exception e: " + e.toString());
                            }


                            piflowManager = PiflowInfoManager.getInstance(activity.getApplicationContext(), "XzRecommendFragment");
              }


              /**
               * Creates the objects the rest of the lifecycle relies on. Only the click broadcast
               * receiver is registered here; the connectivity receiver waits for
               * onActivityCreated, after the views it updates exist.
               */
              @Override
              public void onCreate(Bundle savedInstanceState) {

                            super.onCreate(savedInstanceState);
                            handler = new Handler();
                            timeFormat = new SimpleDateFormat("HH:mm:ss");
                            broadcastReceiver = new XzRecommendFragment$MyBroadcastReceiver(this);
                            connectivityReceiver = new XzRecommendFragment$MyReceiver(this);
                            objectSaver = new ObjectSaveUtils(getActivity());
                            IntentFilter intentFilter = new IntentFilter("xiaozhi_flowNewsblock_broadcast");
                            getActivity().registerReceiver(broadcastReceiver, intentFilter);
                            NContext.getInstance().getNotificationCenter().addObserver("interest_change", notificationObserver);
              }

              /**
               * Order matters here. networkErrorLayout must be found before initHeaderView, which
               * attaches a click listener to it. loadingIcon's background must be set to the
               * animation resource before it is cast to AnimationDrawable. The header is added
               * here, before onActivityCreated sets the adapter.
               */
              @Override
              public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

                            super.onCreateView(inflater, container, savedInstanceState);
                            View v = inflater.inflate(R.layout.fragment_recommend, null);
                            networkErrorLayout = (RelativeLayout) v.findViewById(R.id.failLayout);
                            initHeaderView(inflater);
                            listView = (XListView) v.findViewById(R.id.listView);
                            emptyView = (FrameLayout) v.findViewById(R.id.emptyView);
                            loadingIcon = (ImageView) v.findViewById(R.id.loadingAnimation);
                            loadingIcon.setBackgroundResource(R.drawable.animation_loading);
                            loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
                            // Plays the long fade only when no news is loaded yet, for example on
                            // the first creation of the view.
                            if (newsList.size() == 0) {
                                          playIntroAnimation();
                            }
                            statusText = (TextView) v.findViewById(R.id.statusText);
                            statusText.setOnClickListener(new RecommendNetworkClickListener(this));
                            listView.setEmptyView(emptyView);
                            listView.addHeaderView(headerView);

                            // The first status reflects the network at this moment; later changes
                            // are applied by MyReceiver.
                            if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                                          loadingAnimation.start();
                                          statusText.setText(R.string.fragment_recommend_loading);
                                          Drawable topDrawable = getResources().getDrawable(R.drawable.reload_icon);
                                          topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                                          statusText.setCompoundDrawables(null, topDrawable, null, null);
                                          networkErrorLayout.setVisibility(View.GONE);
                            } else {
                                          statusText.setText(R.string.network_error_info);
                                          Drawable topDrawable = getResources().getDrawable(R.drawable.network_error);
                                          topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                                          statusText.setCompoundDrawables(null, topDrawable, null, null);
                                          // Offline, the loading icon is hidden so that only the
                                          // error text, its icon and the error layout remain.
                                          loadingIcon.setVisibility(View.GONE);
                                          statusText.setVisibility(View.VISIBLE);
                                          networkErrorLayout.setVisibility(View.VISIBLE);
                            }
                            listView.setOnScrollListener(new RecommendScrollListener(this));
                            return v;
              }

              /*****
               * 初始化头部view
               *****/
              private void initHeaderView(LayoutInflater inflater) {
                            headerView = inflater.inflate(R.layout.news_banner_container, null);
                            bannerContainer = (LinearLayout) headerView.findViewById(R.id.bannerContainer);
                            networkErrorLayout.setOnClickListener(new RecommendDataRoamingClickListener(this));
                            messageHandler.sendEmptyMessage(msgRefreshList);
              }


              /**
               * Rebuilds the banner header from the data of the latest refresh. It needs
               * handleNewsList to have run with isRefresh true, because rebuildBannerList uses the
               * temp collections created there. Auto-scroll is stopped and the container emptied
               * first. The inflater, bannerView, pager and indicator layout are created once and
               * reused.
               */
              final void refreshBanner() {
                            if (bannerPager != null) {
                                          bannerPager.stopAutoScroll();
                            }
                            bannerContainer.removeAllViews();
                            if (inflater == null) {
                                          inflater = LayoutInflater.from(getActivity());
                            }
                            if (bannerView == null) {
                                          bannerView = inflater.inflate(R.layout.news_banner, null);
                            }
                            if (bannerPager == null) {
                                          bannerPager = (AutoScrollViewPager) bannerView
                                                                .findViewById(R.id.bannerPager);
                                          indicatorLayout = (LinearLayout) bannerView
                                                                .findViewById(R.id.bannerIndicatorLayout);
                            } else {
                                          // On reuse, the old dots are removed before new ones are
                                          // added, so ids restart at 0.
                                          indicatorLayout.removeAllViews();
                            }

                            rebuildBannerList();

                            bannerCount = bannerList.size();
                            // With fewer than two banners no dots are created and the layout is
                            // hidden.
                            if (bannerCount < 2) {
                                          indicatorLayout.setVisibility(View.GONE);
                            } else {
                                          indicatorLayout.setVisibility(View.VISIBLE);

                                          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                          layoutParams.setMargins(2, 5, 2, 5);
                                          // Dot i gets id i, which lets updateBannerIndicator find
                                          // it with findViewById(i). Dot 0 is selected to match
                                          // the start position.
                                          for (int i = 0; i < bannerCount; i++) {

                                                        Drawable drawable = getActivity()
                                                                              .getResources()
                                                                              .getDrawable(
                                                                                                    R.drawable.banner_indicator_default);

                                                        ImageView newDot = new ImageView(getActivity());

                                                        newDot.setLayoutParams(layoutParams);

                                                        newDot.setId(i);

                                                        newDot.setImageDrawable(drawable);

                                                        indicatorLayout.addView(newDot);
                                          }

                                          ImageView firstDot = (ImageView) indicatorLayout.findViewById(0);

                                          firstDot.setSelected(true);
                            }

                            // The adapter is created once in looping mode; later rebuilds only
                            // give it the new list.
                            if (bannerAdapter == null) {
                                          bannerAdapter = new NewsBannerAdapter(getActivity(), bannerList);
                                          bannerAdapter.setLooping(true);

                                          bannerPager.setAdapter(bannerAdapter);

                                          bannerPager.setInterval(2000);

                                          bannerPager.setVisibility(View.VISIBLE);

                                          // Integer.MAX_VALUE / 2 is 1073741823. With 4 banners
                                          // the remainder is 3, so the start is 1073741820, a
                                          // multiple of the count, with about a billion positions
                                          // on either side.
                                          int index = ((Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2)
                                                                % bannerCount) + 0;

                                          bannerPager.setCurrentItem(index);

                                          bannerPager.setOnPageChangeListener(new RecommendPageChangeListener(this));
                            } else {
                                          // Rebuilds move back to the same kind of start position
                                          // before the adapter receives the new items.
                                          int pos = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2)
                                                                % bannerCount;
                                          bannerPager.setCurrentItem(pos);
                                          log5.i("通知适配器刷新。。。");
                                          bannerAdapter.setItems(bannerList);
                            }
                            // Auto-scroll was stopped at the start, so it resumes here only with
                            // two or more banners.
                            if (bannerCount < 2) {
                                          bannerPager.stopAutoScroll();
                            } else {
                                          bannerPager.startAutoScroll(bannerSwitchDelay);
                            }
                            // addView throws IllegalStateException when the view still has a
                            // parent; the container is emptied and the add is tried again.
                            try {
                                          bannerContainer.addView(bannerView);
                            } catch (IllegalStateException e) {
                                          bannerContainer.removeAllViews();
                                          bannerContainer.addView(bannerView);
                            }
              }

              /**
               * Reads tempBannerList backwards, undoing the reversal made by handleNewsList:
               * banners X then Y in a response are stored as Y, X and shown as X, Y. The temp map
               * then becomes the baseline in oldBannerMap and is cleared. This requires
               * handleNewsList to have created the temp collections.
               */
              private void rebuildBannerList() {
                            bannerList.clear();
                            for (int i = tempBannerList.size() - 1; i >= 0; i--) {
                                          bannerList.add(tempBannerList.get(i));
                            }
                            oldBannerMap.clear();
                            oldBannerMap.putAll(tempBannerMap);
                            tempBannerMap.clear();
              }

              /**
               * Selects dot selectedIndex and clears the others. It does nothing with fewer than
               * two banners or with an index outside 0 to bannerCount - 1; for example, index 3
               * with 3 banners is ignored. A missing dot is logged and skipped.
               */
              final void updateBannerIndicator(int selectedIndex) {
                            if (bannerCount < 2 || selectedIndex < 0 || selectedIndex >= bannerCount) {
                                          log5.i("The id is out of bounds or need not set selected !!!");
                            } else {
                                          for (int i = 0; i < bannerCount; i++) {
                                                        ImageView dot = (ImageView) indicatorLayout.findViewById(i);
                                                        if (dot == null) {
                                                                      log5.i("img point is null , continue !!!");
                                                        } else if (selectedIndex == i) {
                                                                      dot.setSelected(true);
                                                        } else {
                                                                      dot.setSelected(false);
                                                        }
                                          }
                            }
              }

              /**
               * Binds FlowNewsAdapter to the shared newsList, so every change followed by
               * notifyDataSetChanged becomes visible. It also enables both pull gestures with this
               * fragment as the listener. lastRefreshTime is seeded so the first refresh label has
               * a value; then RecommendCacheReadTask starts and the connectivity receiver is
               * registered.
               */
              @Override
              public void onActivityCreated(Bundle savedInstanceState) {
                            super.onActivityCreated(savedInstanceState);
                            adapter = new FlowNewsAdapter(handler, this, this, getActivity(), newsList, "XzRecommendFragment", false);   // 设置adapter
                            listView.setAdapter(adapter);
                            listView.setPullLoadEnable(true);
                            listView.setPullRefreshEnable(true);
                            listView.setEndAutoPullLoading(true);
                            listView.setXListViewListener(this);

                            Date date = new Date();
                            lastRefreshTime = timeFormat.format(date);
                            RecommendCacheReadTask asyncTask = new RecommendCacheReadTask(this);
                            asyncTask.execute();
                            registerNetworkReceiver();

              }


              /**
               * A 50-second alpha change from 0.9 to 1.0 on the loading icon, with
               * RecommendAnimationListener receiving its events. resetRefreshState cancels it with
               * clearAnimation.
               */
              final void playIntroAnimation() {
                            AlphaAnimation animation = new AlphaAnimation(0.9f, 1.0f);
                            animation.setDuration(50000);
                            loadingIcon.startAnimation(animation);
                            animation.setAnimationListener(new RecommendAnimationListener(this));
              }


              /**
               * Called from onActivityCreated; onDestroy unregisters the receiver.
               */
              private void registerNetworkReceiver() {
                            IntentFilter filter = new IntentFilter();
                            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                            filter.setPriority(1000); // 提高优先级，保证接受网络改变时的系统消息
                            getActivity().registerReceiver(connectivityReceiver, filter);
              }

              /**
               * resetRefreshState calls this before it updates lastRefreshTime, so the label shows
               * the time of the previous reset. For example, it reads 10:00:00 while the reset at
               * 10:05:00 is finishing.
               */
              private void finishLoading() {
                            listView.stopRefresh();
                            listView.stopLoadMore();                // 停止刷新和加载（不代表没有）
                            listView.setRefreshTime(lastRefreshTime);
              }

              /**
               * Ignored offline. If the list view is not loading, the gate is reopened first, so a
               * stale false canLoad cannot block refreshes. While a load runs, a closed gate drops
               * the request. Otherwise RecommendLoadFirstTask is posted 1000 ms later.
               */
              @Override
              public void onRefresh() { // 加载第一页：刷新

                            if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                                          if (!listView.isloading()) {
                                                        canLoad = true;
                                          }
                                          if (canLoad) {
                                                        canLoad = false;
                                                        if (handler == null) {
                                                                      handler = new Handler();
                                                        }
                                                        handler.postDelayed(new RecommendLoadFirstTask(this), 1000);
                                          }
                            }
              }

              /**
               * Same gate as onRefresh but posts RecommendLoadSecondTask. Both share canLoad, so
               * while the list reports loading a pending refresh blocks load-more and the other
               * way round.
               */
              @Override
              public void onLoadMore() { // 加载更多
                            if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                                          if (!listView.isloading()) {
                                                        canLoad = true;
                                          }
                                          if (canLoad) {
                                                        canLoad = false;
                                                        if (handler == null) {
                                                                      handler = new Handler();
                                                        }
                                                        handler.postDelayed(new RecommendLoadSecondTask(this), 1000);
                                          }
                            }
              }

              /**
               * Reopens the gate even when the activity is gone, but touches views only while the
               * activity exists and is not finishing. It stops the frame animation and the alpha
               * animation, ends both list spinners and stamps the new refresh time.
               */
              public void resetRefreshState() {
                            canLoad = true;
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                          loadingAnimation.stop();
                                          loadingIcon.clearAnimation();
                                          if (listView != null) {
                                                        finishLoading();
                                          }

                                          Date date = new Date();
                                          lastRefreshTime = timeFormat.format(date);
                            }
              }

              /**
               * Synchronized with handleNewsList on this fragment. refreshType 1 pauses banner
               * auto-scroll and requests page 1 through RecommendNewsCallback; handleNewsList or
               * refreshBanner may start the scrolling again. Any other value requests the next
               * page through RecommendMoreCallback with the last item's id and time as the cursor.
               */
              final synchronized void loadFlows(int refreshType) {

                            if (newsList == null) {
                                          newsList = new ArrayList<FlowNewsinfo>();
                            }

                            if (refreshType == 1) {
                                          // 刷新新闻的时候，需要停止轮播
                                          if (bannerPager != null) {
                                                        bannerPager.stopAutoScroll();
                                          }

                                          piflowManager.getFlows(new RecommendNewsCallback(this),

                                                                1,
                                                                refreshType,
                                                                1,
                                                                hasFreshNews,
                                                                0,
                                                                0,
                                                                buildUidParams()
                                          );
                            } else {
                                          piflowManager.getFlows(new RecommendMoreCallback(this),
                                                                pageNumber++,
                                                                refreshType,
                                                                1,
                                                                lastNewsId, //文章读完的上次id
                                                                lastNewsTime, //文章读完的上次时间
                                                                buildUidParams());
                            }
              }

              /**
               * Returns "" when a uid is already stored; otherwise it returns a device description
               * built by dm.
               */
              private String buildUidParams() {

                            String uidParams = "";
                            if (!TextUtils.isEmpty(MustParam.getInstance(getContext().getApplicationContext()).getUid())) {
                                          log5.i("uid is not null, need not get again !!! ");
                            } else {
                                          // Empty device fields are left out, while w and h are
                                          // always written. With only the screen size known, the
                                          // result looks like {"w":1080,"h":1920}.
                                          JsonObject dm = new JsonObject();
                                          if (StringUtils.isNotEmpty(DeviceConfig.imei)) {
                                                        dm.addProperty("imi", DeviceConfig.imei);// 手机国际识别码
                                          }
                                          if (StringUtils.isNotEmpty(DeviceConfig.mb)) {
                                                        dm.addProperty("mb", DeviceConfig.mb);// 品牌型号
                                          }
                                          dm.addProperty("w", DeviceConfig.getDeviceWidth());// 屏幕宽度
                                          dm.addProperty("h", DeviceConfig.getDeviceHeight());// 屏幕高度
                                          if (StringUtils.isNotEmpty(DeviceConfig.mac)) {
                                                        dm.addProperty("mac", DeviceConfig.mac);//mac地址
                                          }
                                          if (StringUtils.isNotEmpty(DeviceConfig.ram)) {
                                                        dm.addProperty("ram", DeviceConfig.ram);// 系统内存
                                          }
                                          log5.i("getUidParamJson: " + dm.toString());
                                          uidParams = dm.toString();
                            }

                            return uidParams;
              }

              /**
               * A null response is logged and leaves newsList and the views untouched.
               */
              protected void onFlowNewsReceived(FlowNews flowNews, boolean isRefresh) {

                            if (flowNews == null) {
                                          log5.i("flowNews is null !!!");
                            } else {
                                          handleNewsList(flowNews.newsBlocks, isRefresh);
                            }
              }


              /**
               * Merges one response into newsList and sets list, icon and status visibility. On
               * refresh, items go in at index 0 while the response is walked backwards, which
               * keeps response order at the head: [A, B, C] inserts C, then B, then A, ending as
               * A, B, C before the older items. Each prepended item is recorded as an exposure and
               * counted. On load-more the response is appended unchanged. Requires onCreateView
               * and onActivityCreated to have run.
               */
              synchronized void handleNewsList(
                            ArrayList<FlowNewsinfo> flowNewsList, boolean isRefresh) {

                            if (isRefresh) {
                                          int addCount = 0;
                                          if (tempBannerMap == null) {
                                                        tempBannerMap = new HashMap<>();
                                          }
                                          if (tempBannerList == null) {
                                                        tempBannerList = new ArrayList<>();
                                          }

                                          if (oldBannerMap == null) {
                                                        oldBannerMap = new HashMap<>();
                                          }


                                          bannerChanged = false;
                                          // After more than three refreshes, type 0 items are
                                          // skipped and the banner is left as it is.
                                          if (loadCount > 3) {

                                                        for (int i = flowNewsList.size() - 1; i >= 0; i--) {
                                                                      if (flowNewsList.get(i).getType() != 0) {
                                                                                    newsList.add(0, flowNewsList.get(i));
                                                                                    XZAplication.addExposure(flowNewsList.get(i).id + "", 1);
                                                                                    addCount++;
                                                                      }

                                                        }

                                                        messageHandler.sendEmptyMessage(msgRefreshList);
                                          } else {
                                                        // On the early refreshes, type 0 items fill the temp
                                                        // banner collections and all other items go into
                                                        // newsList; null entries are skipped.
                                                        tempBannerMap.clear();
                                                        tempBannerList.clear();
                                                        for (int i = flowNewsList.size() - 1; i >= 0; i--) {
                                                                      FlowNewsinfo flowNewsinfo = flowNewsList.get(i);
                                                                      if (flowNewsinfo == null) {
                                                                                    log5.i("flowNewsinfo is null, continue !!!");
                                                                                    continue;
                                                                      }

                                                                      if (flowNewsinfo.getType() == 0) {

                                                                                    tempBannerMap.put(Long.toString(flowNewsinfo.id), flowNewsinfo);
                                                                                    tempBannerList.add(flowNewsinfo);
                                                                                    log5.i("flowNewsinfo.title: " + flowNewsinfo.title);
                                                                                    // Any id not in the previous banner set marks a
                                                                                    // change.
                                                                                    if (!oldBannerMap.containsKey(Long.toString(flowNewsinfo.id))) {

                                                                                                  bannerChanged = true;
                                                                                    }
                                                                      } else {
                                                                                    newsList.add(0, flowNewsList.get(i));
                                                                                    XZAplication.addExposure(flowNewsList.get(i).id + "", 1);
                                                                                    addCount++;
                                                                      }
                                                        }
                                                        log5.i("tempHeardMap.size(): " + tempBannerMap.size() +
                                                                              ", oldHeardMap.size(): " + oldBannerMap.size() + ", isChangeBana: " + bannerChanged);
                                                        // All ids can be known while the set has shrunk. Old
                                                        // {1, 2, 3} and new {1, 2} pass the loop but differ
                                                        // in size, so this also counts as a change.
                                                        if (tempBannerMap.size() != oldBannerMap.size()) {
                                                                      bannerChanged = true;
                                                        }

                                                        if (bannerChanged) {
                                                                      log5.i("banner数据有变化，需要刷新。。。");
                                                                      // Removing the pending message first means several
                                                                      // quick refreshes cause one rebuild, 4000 ms after
                                                                      // the last.
                                                                      messageHandler.removeMessages(msgBannerRefresh);
                                                                      messageHandler.sendEmptyMessageDelayed(msgBannerRefresh, bannerRefreshDelay);
                                                        } else {
                                                                      log5.i("Banner数据没有变化，不需要刷新");
                                                                      // With no change, the existing pager only has its
                                                                      // auto-scroll resumed or kept off, depending on
                                                                      // bannerCount.
                                                                      if (bannerPager != null) {
                                                                                    if (bannerCount < 2) {
                                                                                                  bannerPager.stopAutoScroll();
                                                                                    } else {
                                                                                                  bannerPager.startAutoScroll(bannerSwitchDelay);
                                                                                    }
                                                                      }
                                                        }
                                          }
                                          // Runs once for every refresh response, even when no
                                          // item was added.
                                          XZAplication.flushExposures(true);

                                          int Info_Excluede = 0;
                                          // The activity is told only when items were prepended;
                                          // it receives the formatted new-items string with the
                                          // count, for example 3, and an int of 0.
                                          if (addCount > 0 && activityListener != null) {
                                                        activityListener.onValue(getString(R.string.new_flownews_info, addCount), Info_Excluede);

                                          }
                            } else {
                                          newsList.addAll(flowNewsList);
                            }


                            // The cursor is taken from the last item, so load-more continues after
                            // the oldest entry. With an empty list, the status text replaces the
                            // list.
                            if (newsList.size() > 0) {

                                          lastNewsId = newsList.get(newsList.size() - 1).id;
                                          lastNewsTime = newsList.get(newsList.size() - 1).gtm;
                                          loadingIcon.setVisibility(View.GONE);
                                          statusText.setVisibility(View.GONE);
                                          listView.setVisibility(View.VISIBLE);
                            } else {

                                          loadingIcon.setVisibility(View.GONE);
                                          statusText.setVisibility(View.VISIBLE);
                                          listView.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();

              }


              /**
               * Online, clearData is asked for a refresh on the first resume (pauseTime 0) or
               * after a pause of more than 600000 ms. A pause from 10:00 to 10:11 lasts 660000 ms
               * and refreshes; a pause that ends at 10:09 does not. The long-pause case also
               * resets loadCount, so the next refresh compares banners again.
               */
              @Override
              public void onResume() {
                            super.onResume();
                            if(NetWorkUtil.isNetworkAvailable(getActivity())){
                                          if (pauseTime == 0) {
                                                        clearData();
                                          } else {
                                                        long currentTime = new Date().getTime();
                                                        if (currentTime > 0 && (currentTime - pauseTime) > 10 * 60 * 1000) {
                                                                      loadCount = 0;
                                                                      clearData();
                                                        }
                                          }
                            }
                            // Redraws the rows MyBroadcastReceiver changed, then clears the field
                            // so this happens once per click.
                            if (clickedNewsinfo != null) {
                                          adapter.notifyDataSetChanged();

                                          clickedNewsinfo = null;
                            }
                            // lastPageId is a field inherited from BaseFragment.
                            lastPageId = PageJumpType.RECOMMEND;

                            // Auto-scroll resumes only with a pager, two or more banners and
                            // bannerPageState below 2.
                            if (bannerPager != null && bannerPageState < 2) {
                                          if (bannerCount < 2) {
                                                        bannerPager.stopAutoScroll();
                                          } else {
                                                        bannerPager.startAutoScroll(bannerSwitchDelay);
                                          }
                            }
                            AnalyticsHelper.pageStart("XzRecommendFragment");
              }

              /**
               * Leaves newsList as it is. When online and no load is running, it closes the gate
               * and posts RecommendRefreshRunnable 50 ms later. Unlike onRefresh, it never reopens
               * the gate itself, so a false canLoad makes it return until resetRefreshState or
               * onDestroy runs.
               */
              @Override
              public void clearData() {
                            if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                                          if (listView.isloading() || !canLoad) {
                                                        log5.e("last load is over , return !!!");
                                          } else {
                                                        if (canLoad) {
                                                                      canLoad = false;
                                                                      if (handler == null) {
                                                                                    handler = new Handler();
                                                                      }
                                                                      handler.postDelayed(new RecommendRefreshRunnable(this), 50);
                                                        }
                                          }
                            }
              }

              /**
               * Records the time that onResume compares against and stops banner auto-scroll while
               * the page is not shown.
               */
              @Override
              public void onPause() {
                            super.onPause();
                            pauseTime = new Date().getTime();
                            if (bannerPager != null) {
                                          bannerPager.stopAutoScroll();
                            }
                            if (bannerPager != null) {
                                          bannerPager.stopAutoScroll();
                            }
                            AnalyticsHelper.pageEnd("XzRecommendFragment");
              }

              /**
               * Releases what onCreate and onActivityCreated set up: the notification observer,
               * both receivers and the manager registration. Callbacks pending on handler are
               * removed, so posted load tasks do not run afterwards. pauseTime and canLoad return
               * to their starting values.
               */
              @Override
              public void onDestroy() {
                            pauseTime = 0;

                            listView.stopRefresh();
                            canLoad = true;
                            NContext.getInstance().getNotificationCenter().removeObserver("interest_change", notificationObserver);
                            super.onDestroy();
                            // A leading type 0 item is removed before caching, and at most the
                            // first 80 entries are considered for the file saved under "re". Any
                            // exception while copying or saving is logged and the cache is
                            // skipped.
                            if (newsList != null && newsList.size() > 0) {
                                          if (newsList.get(0).getType() == 0) {
                                                        newsList.remove(0); // banner不缓存
                                          }
                                          try {
                                                        ArrayList<FlowNewsinfo> cacheList = new ArrayList<>();
                                                        int length = newsList.size();
                                                        if (length > 80) {
                                                                      length = 80;
                                                        }
                                                        cacheList.addAll(newsList.subList(0, length - 1));
                                                        objectSaver.saveObjectData(cacheList, "re");// 保存为文件
                                          } catch (Exception e) {
                                                        log5.e(e.getMessage());
                                          }
                            }
                            getActivity().unregisterReceiver(broadcastReceiver);
                            getActivity().unregisterReceiver(connectivityReceiver);
                            piflowManager.unRegister("XzRecommendFragment");

                            handler.removeCallbacksAndMessages(null);
                            if (bannerPager != null) { // 不轮播了
                                          bannerPager.stopAutoScroll();
                            }
              }

              /**
               * Forwards a vote of the given type for a news id to PiflowInfoManager; it is
               * ignored until onAttach has set the manager.
               */
              @Override
              public void onValue(int type, long nwsID) {
                            if (piflowManager != null) {
                                          piflowManager.voteRequest(type, nwsID);
                            }

              }

              /**
               * Fixed page type code for this fragment: 100.
               */
              @Override
              public int getPageType() {
                            return 100;

              }


}
