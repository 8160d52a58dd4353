/*
 * Shows one channel's XiaobaoDetail items in an XListView, with pull-to-refresh at the top and
 * load-more at the bottom. Each request asks XiaobaoManager for five items, anchored on the first
 * or last shown id. The details list is what the adapter reads; loads and the cached list from
 * TabloidCacheLoadTask change it inside synchronized methods, while the static pendingDetails list
 * only refreshes counts on visible rows. canLoad lets one load start at a time: each trigger
 * clears it and saveRefreshTime sets it back. The lifecycle order matters: the manager is obtained
 * in onAttach, the handler and receiver in onCreate, the views in onCreateView, and the adapter,
 * cache load and receiver registration happen in onActivityCreated.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.xiaozhi.xiaobao.DetailPopup;
import com.alnedex.xiaozhi.xiaobao.widget.XiaobaoListItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;


public class XzTabloidFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView listView;
    private XiaobaoListAdapter listAdapter;
    private CommonLog log = LogFactory.createLog();

    /**
     * 0 is the default channel; it decides whether cacheDetails keeps a copy and whether onDestroy
     * starts the cache-clearing thread.
     */
    private long channelId = 0L;
    private ArrayList<XiaobaoDetail> details = new ArrayList<>();

    protected int pageNo = 1;

    private Handler handler;

    /**
     * Formatted as HH:mm:ss by timeFormat and handed to the list as its refresh time.
     */
    private String lastRefreshTime = "";
    /**
     * Set in onPause; it stays 0 until the first pause, which makes onResume refresh right away.
     */
    private long lastPauseTime = 0L;
    SimpleDateFormat timeFormat;

    /**
     * True means a new load may start; each load trigger sets it false and saveRefreshTime sets it
     * true again.
     */
    private boolean canLoad = true;
    /**
     * Set when a refresh into an empty list returns fewer than five items; it blocks onLoadMore
     * until a later load clears it.
     */
    private boolean noMoreData = false;

    private FrameLayout loadFrame;
    private TextView refreshText;

    /**
     * Static, so a list set by setPendingDetail or cacheDetails on one instance is seen by every
     * instance; applyPendingDetailToItems uses it once and then sets it to null.
     */
    private static ArrayList<XiaobaoDetail> pendingDetails;

    private DetailPopup detailPopup;

    protected XiaobaoManager xiaobaoManager;

    public ObjectSaveUtils saveUtils;

    private View headerView;

    private ImageView loadImage;
    /**
     * Frame animation read from loadImage's background in onCreateView; it is started there when
     * online and stopped by saveRefreshTime.
     */
    public AnimationDrawable loadingAnimation;

    /**
     * Alert row inside the list header; it has package access so the network receiver can show or
     * hide it.
     */
    RelativeLayout alterLayout;
    private RelativeLayout contentLayout;
    XzTabloidFragment$MyReceiver networkReceiver;

    /**
     * This constructor takes the channel, while the no-arg one sets 0; onCreate replaces either
     * value with a saved channelId when one exists.
     */
    public XzTabloidFragment(long channelId) {
        super();
        this.channelId = channelId;
    }

    /**
     * Passed to the list adapter when the adapter is built in onActivityCreated.
     */
    @SuppressLint("HandlerLeak")
    private Handler adapterHandler = new FragmentHandler(this);

    public XzTabloidFragment() {
        super();
        this.channelId = 0L;
    }

    // Accessors used by the receiver, listeners and tasks of this fragment
    public static ArrayList<XiaobaoDetail> getDetails(XzTabloidFragment fragment) {
        return fragment.details;
    }

    public static void startLoad(XzTabloidFragment fragment, int pull) {
        fragment.loadDetails(pull);
    }

    public static void showPopup(XzTabloidFragment fragment, XiaobaoDetail detail) {
        fragment.showDetailPopup(detail);
    }

    public static void applyLoadedList(XzTabloidFragment fragment, XiaobaoDetailList xiaolist, int pull) {
        fragment.applyDetailList(xiaolist, pull);
    }

    public static void prependCached(XzTabloidFragment fragment, ArrayList<XiaobaoDetail> cachedDetails) {
        fragment.prependDetails(cachedDetails);
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setCanLoad(XzTabloidFragment fragment, boolean canLoad) {
        fragment.canLoad = canLoad;
        return canLoad;
    }

    public static TextView getRefreshText(XzTabloidFragment fragment) {
        return fragment.refreshText;
    }

    public static boolean setNoMoreData(XzTabloidFragment fragment, boolean noMoreData) {
        fragment.noMoreData = noMoreData;
        return noMoreData;
    }

    public static ImageView getLoadImage(XzTabloidFragment fragment) {
        return fragment.loadImage;
    }

    public static void startFade(XzTabloidFragment fragment) {
        fragment.startLoadingFade();
    }

    public static long getChannelId(XzTabloidFragment fragment) {
        return fragment.channelId;
    }

    public static CommonLog getLog(XzTabloidFragment fragment) {
        return fragment.log;
    }

    public static XListView getListView(XzTabloidFragment fragment) {
        return fragment.listView;
    }

    public static XiaobaoListAdapter getListAdapter(XzTabloidFragment fragment) {
        return fragment.listAdapter;
    }

    public static String getLastRefreshTime(XzTabloidFragment fragment) {
        return fragment.lastRefreshTime;
    }

    /**
     * pull 1 anchors the request on the first item's id, or 0 when the list is empty; pull 0
     * anchors it on the last item's id. For example, with ids 90 down to 71 shown, a refresh sends
     * 90 and load more sends 71. Load more on an empty list, or any other pull value, sends
     * nothing and only calls saveRefreshTime, so canLoad is reset.
     */
    private synchronized void loadDetails(int pull) {
        long flagId = 0L;

        if (1 == pull) {
            flagId = details.size() == 0 ? 0L : details.get(0).id;
        } else if (0 == pull) {
            if (details.size() > 0) {
                flagId = details.get(details.size() - 1).id;
            } else {
                saveRefreshTime();
                return;
            }
        } else {
            saveRefreshTime();
            return;
        }

        // Asks for 5 items; DetailsLoadCallback is given this fragment and the pull value.
        xiaobaoManager.getXiaobaoDetails(new DetailsLoadCallback(this, pull), 5, flagId, channelId, pull);
    }

    // ****************************************************
    // cache mechanism
    // ****************************************************
    public static void setPendingDetail(XiaobaoDetail detail) {
        // A null detail leaves any existing pending list in place; otherwise the pending list is
        // replaced by a one-item list.
        if (detail != null) {
            pendingDetails = null;
            pendingDetails = new ArrayList<>();
            pendingDetails.add(detail);
        }
    }

    /**
     * A null list is only logged, and an empty one is ignored, leaving the screen unchanged.
     */
    private synchronized void applyDetailList(XiaobaoDetailList xiaolist, int pull) {
        ArrayList<XiaobaoDetail> detailList = xiaolist.detailList;
        if (detailList == null) {
            log.i("xiaolist.detailList is null!!!!!");
        } else if (detailList.size() > 0) {
            log.i("pull = " + pull + "----size = " + detailList.size() + "----total = " + xiaolist.total);
            if (1 == pull) {
                // Only a refresh into an empty list with fewer than 5 items marks the end: the
                // footer shows the all-loaded hint and noMoreData stops load more.
                if (details.size() == 0 && detailList.size() < 5) {
                    listView.setPullLoading(false);
                    listView.setPullLoadText(getResources().getString(R.string.xlistview_footer_hint_all_no_click));
                    noMoreData = true;
                }
                // 删除过多的数据，保留15条
                if (details.size() > 15) {
                    // Trimming keeps the first 15 items before the new ones go in front, so 20
                    // shown plus 5 new gives 20, not 25. The image memory cache is cleared as
                    // well, and load more is enabled again because the tail is gone.
                    details.subList(15, details.size()).clear();
                    listView.setPullLoading(true);
                    listView.setPullLoadText(getResources().getString(R.string.xlistview_footer_hint_normal));
                    noMoreData = false;
                    ImageLoader.getInstance().clearMemoryCache();
                }
                // When the server total exceeds what came back, the old list is dropped entirely;
                // for example, a total of 12 with 5 returned leaves just those 5.
                if (xiaolist.total > detailList.size()) {
                    details.clear();
                    listView.setPullLoading(true);
                    SpannableString spanString = new SpannableString(getResources().getString(R
                            .string.xlistview_footer_hint_normal));
                    listView.setPullLoadText(spanString);
                    noMoreData = false;
                }

                // New items go in front, in the order received.
                details.addAll(0, detailList);
            } else if (0 == pull) {
                // Load more appends at the end and clears noMoreData.
                details.addAll(details.size(), detailList);
                noMoreData = false;
            } else {
                // Any other pull value leaves the list and views as they are.
                return;
            }

            // Once there is data, the background turns grey and the list is shown; otherwise the
            // placeholder text replaces the list.
            if (details.size() > 0) {
                contentLayout.setBackgroundColor(Color.parseColor("#ededed"));
                loadImage.setVisibility(View.GONE);
                refreshText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                loadImage.setVisibility(View.GONE);
                refreshText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the cached items ahead of whatever loads have already added; a null list does nothing.
     */
    private synchronized void prependDetails(ArrayList<XiaobaoDetail> cachedDetails) {
        if (cachedDetails != null) {
            details.addAll(0, cachedDetails);

            if (details.size() > 0) {
                contentLayout.setBackgroundColor(Color.parseColor("#ededed"));
                loadImage.setVisibility(View.GONE);
                refreshText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                loadImage.setVisibility(View.GONE);
                refreshText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One popup is made on first use and reused for later taps, with only its detail replaced.
     */
    private void showDetailPopup(XiaobaoDetail detail) {
        if (detailPopup == null) {
            detailPopup = new DetailPopup(getActivity(), detail, false);
        } else {
            detailPopup.setDetail(detail);
        }
        detailPopup.show();
    }

    private void startLoadingFade() {
        // Fades loadImage from 0.9 to 1.0 alpha over 50 seconds; LoadingAnimationListener is given
        // this fragment.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 1.0f);
        alphaAnimation.setDuration(50000);
        loadImage.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new LoadingAnimationListener(this));
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        // The receiver is registered on the activity, so onDestroy unregisters it there.
        getActivity().registerReceiver(networkReceiver, filter);
    }

    private void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Uses lastRefreshTime as it stands at the time of the call.
        listView.setRefreshTime(lastRefreshTime);
    }

    @Override
    public void onRefresh() {
        // Offline pulls start nothing.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // canLoad is reset when the list reports no pull refresh in progress, so only an
            // ongoing refresh blocks a new one.
            if (!listView.isPullRefreshing()) {
                canLoad = true;
            }
            if (canLoad) {
                canLoad = false;
                // The load runs through PullRefreshRunnable after a 1000 ms delay on the handler
                // created in onCreate.
                handler.postDelayed(new PullRefreshRunnable(this), 1000);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            if (!listView.isPullRefreshing()) {
                canLoad = true;
            }
            // Load more starts at once with pull 0, and never after the end has been reached.
            if (canLoad && !noMoreData) {
                canLoad = false;
                loadDetails(0);
            }
        }
    }

    /**
     * 刷新完成后保持刷新时间
     */
    public void saveRefreshTime() {
        // Reset first so that loading is enabled again even when the activity is already gone and
        // the rest of the method is skipped.
        canLoad = true;
        if ((getActivity() == null || getActivity().isFinishing())) {
            return;
        }
        loadingAnimation.stop();
        loadImage.clearAnimation();
        if (listView != null) {
            // The list is stopped before lastRefreshTime changes, so it shows the time of the
            // previous completed load; the new time is stored for the next call.
            stopListRefresh();
        }
        Date date = new Date();
        lastRefreshTime = timeFormat.format(date);
    }

    public void cacheDetails() {
        if (details != null && 0 != channelId && details.size() > 0) {
            // A shallow copy, made only for a non-zero channel that has items, which becomes the
            // shared pendingDetails.
            pendingDetails = (ArrayList<XiaobaoDetail>) details.clone();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is given the details list that loads and cached items modify, plus
        // adapterHandler.
        listAdapter = new XiaobaoListAdapter(getActivity(), details, adapterHandler);
        listView.setAdapter(listAdapter);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setEndAutoPullLoading(true);
        listView.setXListViewListener(this);

        Date date = new Date();
        // Sets the refresh time to now so the list has a value before the first load ends.
        lastRefreshTime = timeFormat.format(date);

        // Loads cached items through TabloidCacheLoadTask. The receiver is registered only now,
        // after onCreateView has created the views that onReceive changes.
        new TabloidCacheLoadTask(this).execute();

        registerNetworkReceiver();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The tag given here is the one onDestroy passes to unRegister.
        xiaobaoManager = XiaobaoManager.getInstance(activity.getApplicationContext(), "XzTabloidFragment");
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the constructor's channel when no value was saved; the key matches the one
            // used in onSaveInstanceState.
            channelId = savedInstanceState.getLong("channelId", channelId);
        }
        handler = new Handler();
        // HH:mm:ss gives labels like 14:05:09.
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        networkReceiver = new XzTabloidFragment$MyReceiver(this);
        saveUtils = new ObjectSaveUtils(getActivity()) ;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("channelId", channelId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent; the fragment framework attaches the returned view.
        View root = inflater.inflate(R.layout.fragment_recommend_listview, null);

        contentLayout = (RelativeLayout) root.findViewById(R.id.fragment_recommend_listview_content);

        headerView = inflater.inflate(R.layout.xlistview_alter, null);

        alterLayout = (RelativeLayout) headerView.findViewById(R.id.text_alter_id);

        listView = (XListView) root.findViewById(R.id.xListView);
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.parseColor("#ededed")));

        // Image loading pauses during flings but not during ordinary scrolls.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

        loadFrame = (FrameLayout) root.findViewById(R.id.load_framelayout_id);
        loadImage = (ImageView) root.findViewById(R.id.load_image_id);
        loadImage.setBackgroundResource(R.anim.loading_xiaozhi);
        // The frame animation is read from the background set on the line above, so that order
        // must be kept.
        loadingAnimation = (AnimationDrawable) loadImage.getBackground();

        // The fade runs only when nothing is shown yet.
        if (details.size() == 0) {
            startLoadingFade();
        }

        refreshText = (TextView) root.findViewById(R.id.refresh_image_id);
        refreshText.setOnClickListener(new RefreshClickListener(this));
        refreshText.setVisibility(View.GONE);

        // loadFrame, holding the spinner and the refresh text, is shown in place of the list while
        // the list has no items.
        listView.setEmptyView(loadFrame);
        listView.addHeaderView(headerView);

        // When online, the spinner runs and the text is preset for an empty result; when offline,
        // the error text and the alert show at once instead of the spinner.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            loadingAnimation.start();
            refreshText.setText(R.string.loading_error_text);
            Drawable drawable = getResources().getDrawable(R.drawable.common_no_data);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refreshText.setCompoundDrawables(null, drawable, null, null);
            alterLayout.setVisibility(View.GONE);
        } else {
            refreshText.setText(R.string.network_exception);
            Drawable drawable = getResources().getDrawable(R.drawable.common_network_error);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refreshText.setCompoundDrawables(null, drawable, null, null);
            loadImage.setVisibility(View.GONE);
            refreshText.setVisibility(View.VISIBLE);
            alterLayout.setVisibility(View.VISIBLE);
        }

        headerView.setOnClickListener(new HeaderClickListener(this));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (0L == channelId) {
            // Only the default channel clears its cache on destroy, and it does so on a separate
            // thread.
            new Thread(new ClearCacheRunnable(this)).start();
        }
        // Undoes the registrations made in onActivityCreated and onAttach.
        getActivity().unregisterReceiver(networkReceiver);
        xiaobaoManager.unRegister("XzTabloidFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = new Date().getTime();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshListItems();
        // A refresh runs on the first resume and after any pause longer than 600000 ms; a pause of
        // 599000 ms gives no refresh, and one of 601000 ms does.
        if (NetWorkUtil.isNetworkAvailable(getActivity()))
        {
            if (lastPauseTime == 0L) {
                refreshIfNeeded();
            } else {
                long currentTime = new Date().getTime();
                if (currentTime > 0 && currentTime - lastPauseTime > 600000L) {
                    refreshIfNeeded();
                }
            }
        }


        // Pending counts are applied after the time refresh, once, to visible rows.
        applyPendingDetailToItems();
        lastPageId = PageJumpType.XIAOBAO ;
    }

    /**
     * 刷新列表中各条目的界面
     */
    private void refreshListItems() {
        if (listView == null || listView.getVisibility() != View.VISIBLE) {
            return;
        }

        // Only attached child rows are walked; the header and any other non-XiaobaoListItem views
        // are skipped.
        for (int i = 0; i < listView.getChildCount(); ++i) {
            View view = listView.getChildAt(i);
            if (view instanceof XiaobaoListItem) {
                ((XiaobaoListItem) view).refreshTime();
            }
        }
    }


    private void applyPendingDetailToItems() {
        if (pendingDetails == null || listView == null || listView.getVisibility() != View.VISIBLE) {
            return;
        }

        for (int i = 0; i < listView.getChildCount(); ++i) {
            View view = listView.getChildAt(i);
            if (view instanceof XiaobaoListItem) {
                ((XiaobaoListItem) view).refreshCounts(pendingDetails);
            }
        }
        // Cleared so the same counts are not applied again on the next resume; because of the
        // early return, it is cleared only when the list is visible.
        pendingDetails = null;
    }

    public void scrollToTopAndRefresh() {
        // Needs built views, an adapter and at least one item.
        if (listView == null || listAdapter == null || details == null || details.size() <= 0) {
            return;
        }
        // Scrolls to adapter position 1 at the top edge.
        listView.smoothScrollToPositionFromTop(1, 0);

        // saveRefreshTime ends any running load and sets canLoad to true, so refreshIfNeeded
        // always passes its gate when online.
        saveRefreshTime();
        refreshIfNeeded();
    }

    private void refreshIfNeeded() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            if (!listView.isPullRefreshing()) {
                canLoad = true;
            }
            if (canLoad) {
                canLoad = false;
                // Unlike onRefresh, the delayed load runs RefreshDelayRunnable.
                handler.postDelayed(new RefreshDelayRunnable(this), 1000);
            }
        }
    }

}
