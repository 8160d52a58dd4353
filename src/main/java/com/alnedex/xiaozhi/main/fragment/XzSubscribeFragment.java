/*
 * Shows the subscribed news feed in a pull-to-refresh XListView and keeps it in sync with the
 * network and with item updates. onCreate registers the item-update receiver and two notification
 * observers, onCreateView builds the views and the initial status, and onActivityCreated binds the
 * adapter, starts the initial load and registers the connectivity receiver; onDestroy undoes these
 * registrations. Refresh and load-more gestures post a task after 50 ms, requestFlows asks
 * piflowInfoManager for a page of items, and appendNews merges the results into newsList, which
 * the adapter shares. The loadEnabled flag blocks overlapping requests until finishLoad reopens
 * it, and the static accessors give the helper classes access to private state.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.core.utils.Utils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.main.adapter.FlowNewsAdapter;
import com.alnedex.core.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observer;

@SuppressLint("ValidFragment")
public class XzSubscribeFragment extends BaseFragment implements XListView.IXListViewListener, NewsListActions, LoadingStateListener {
    private CommonLog log = LogFactory.createLog();

    private MainActivityListener mainActivityListener;
    private Context context;

    private FlowNewsAdapter adapter;
    private XListView listView;
    private FrameLayout emptyLayout;
    private View headerView;
    private Handler handler;

    /**
     * The same list instance is handed to the adapter in onActivityCreated, so changes made here
     * show up after notifyDataSetChanged.
     */
    private ArrayList<FlowNewsinfo> newsList = new ArrayList<FlowNewsinfo>();
    /**
     * Pull times already marked for display; appendNews flags only the first item carrying each
     * distinct pull time.
     */
    private ArrayList<String> pullTimes = new ArrayList<String>();
    private ImageView loadingImage;
    public AnimationDrawable loadingAnimation;
    private TextView statusText;
    /**
     * Page counter for load-more requests. requestFlows pre-increments it, and appendNews updates
     * firstNewsId only while it is non-zero.
     */
    public int page = 0;
    private String refreshTime = "";
    private long lastPauseTime = 0;
    /**
     * Gate against overlapping requests: cleared when a request is scheduled and set again by
     * finishLoad.
     */
    private boolean loadEnabled = true;
    /**
     * Id of the last item in newsList, sent as the cursor for load-more requests.
     */
    private long lastNewsId = 0;
    /**
     * Id of the first item, sent with refresh requests; appendNews only updates it while page is
     * non-zero.
     */
    private long firstNewsId = 0;
    /**
     * When true, onResume refreshes without the ten-minute check; refreshFlows resets it to false.
     */
    private boolean skipResumeCheck = false;
    RelativeLayout errorLayout;
    private float touchY = 0.0f;
    protected PiflowInfoManager piflowInfoManager;

    /**
     * Mode values passed to requestFlows and on to getSuFlows.
     */
    private final int refreshMode = 1;
    private final int loadMoreMode = 2;


    SimpleDateFormat timeFormat;
    XzSubscribeFragment$MyBroadcastReceiver broadcastReceiver;
    XzSubscribeFragment$MyReceiver netReceiver;

    public ObjectSaveUtils objectSaveUtils;

    String extraClass;
    /**
     * Set by MyBroadcastReceiver; a non-null value makes onResume redraw the list and then clear
     * this field.
     */
    FlowNewsinfo pendingNewsinfo;
    int pendingPosition;

    private Button floatButton;
    private boolean floatEnabled = true;
    /**
     * floatShown and floatHidden gate the two slide animations in animateFloatButton.
     */
    private boolean floatShown = false;
    private boolean floatHidden = false;

    // Static accessors used by the receivers and listeners.
    public static float setTouchY(XzSubscribeFragment fragment, float touchY) {
        fragment.touchY = touchY;
        return touchY;
    }

    public static ArrayList getNewsList(XzSubscribeFragment fragment) {
        return fragment.newsList;
    }

    public static void callAnimateFloatButton(XzSubscribeFragment fragment, int animation) {
        fragment.animateFloatButton(animation);
    }

    public static void callAppendNews(XzSubscribeFragment fragment, ArrayList lstNews, boolean firstLoad) {
        fragment.appendNews(lstNews, firstLoad);
    }

    public static boolean setSkipResumeCheck(XzSubscribeFragment fragment, boolean skip) {
        fragment.skipResumeCheck = skip;
        return skip;
    }

    public static TextView getStatusText(XzSubscribeFragment fragment) {
        return fragment.statusText;
    }

    public static void callRequestFlows(XzSubscribeFragment fragment, int mode) {
        fragment.requestFlows(mode);
    }

    public static boolean setLoadEnabled(XzSubscribeFragment fragment, boolean enabled) {
        fragment.loadEnabled = enabled;
        return enabled;
    }

    public static ImageView getLoadingImage(XzSubscribeFragment fragment) {
        return fragment.loadingImage;
    }

    public static boolean setFloatEnabled(XzSubscribeFragment fragment, boolean enabled) {
        fragment.floatEnabled = enabled;
        return enabled;
    }

    public static void callPlayLoadingFade(XzSubscribeFragment fragment) {
        fragment.playLoadingFade();
    }

    public static boolean setFloatHidden(XzSubscribeFragment fragment, boolean hidden) {
        fragment.floatHidden = hidden;
        return hidden;
    }

    public static CommonLog getLog(XzSubscribeFragment fragment) {
        return fragment.log;
    }

    public static boolean setFloatShown(XzSubscribeFragment fragment, boolean shown) {
        fragment.floatShown = shown;
        return shown;
    }

    public static float getTouchY(XzSubscribeFragment fragment) {
        return fragment.touchY;
    }

    public static long getFirstNewsId(XzSubscribeFragment fragment) {
        return fragment.firstNewsId;
    }

    public static MainActivityListener getMainActivityListener(XzSubscribeFragment fragment) {
        return fragment.mainActivityListener;
    }

    public static XListView getListView(XzSubscribeFragment fragment) {
        return fragment.listView;
    }

    public static String getRefreshTime(XzSubscribeFragment fragment) {
        return fragment.refreshTime;
    }

    /**
     * Refresh asks for page 1 after firstNewsId. Load-more pre-increments page, so with page 0 it
     * asks for page 1 after lastNewsId and leaves page at 1. Results arrive through the callback
     * objects, and the method is synchronized with appendNews on the fragment instance.
     */
    private synchronized void requestFlows(int mode) {
        if (newsList == null) {
            newsList = new ArrayList<FlowNewsinfo>();
        }
        if (mode == refreshMode) {
            piflowInfoManager.getSuFlows(new RefreshFlowsCallback(this), 1, mode, 2, firstNewsId);
        } else {
            piflowInfoManager.getSuFlows(new LoadMoreFlowsCallback(this), ++page, mode, 2, lastNewsId);
        }
    }

    /**
     * Adds the items of one response, skipping any whose type is 0; firstLoad clears both the list
     * and the pull-time record first.
     */
    private synchronized void appendNews(ArrayList<FlowNewsinfo> lstNews, boolean firstLoad) {
        if (newsList == null) {
            newsList = new ArrayList<FlowNewsinfo>();
        }
        if (firstLoad) {
            pullTimes.clear();
            newsList.clear();
        }
        for (int i = 0; i < lstNews.size(); i++) {
            if (lstNews.get(i).getType() != 0) {
                newsList.add(lstNews.get(i));

                // Each added item's id is queued as an exposure, and the queue is flushed once
                // after the loop.
                XZAplication.addExposure(lstNews.get(i).id + "", 2);

                // Marks the first item of each new pull time: times A, A, B set ifshowtime to 1 on
                // the first and third items. The flag is set on the same object that was just
                // added to newsList.
                if (pullTimes.isEmpty()) {
                    if (StringUtils.isNotEmpty(lstNews.get(i).getPullTime())) {
                        pullTimes.add(lstNews.get(i).getPullTime());
                        lstNews.get(i).ifshowtime = 1;
                    }

                } else {
                    if (StringUtils.isNotEmpty(lstNews.get(i).getPullTime()) && !pullTimes.contains(lstNews.get(i).getPullTime())) {
                        pullTimes.add(lstNews.get(i).getPullTime());
                        lstNews.get(i).ifshowtime = 1;
                    }
                }
            }
        }
        XZAplication.flushExposures(true);
        // Recomputes the paging cursors from the ends of the merged list; on an empty list both
        // keep their old values.
        if (null != newsList && newsList.size() > 0) {
            if (page != 0) {
                firstNewsId = newsList.get(0).id;
            }
            lastNewsId = newsList.get(newsList.size() - 1).id;
        }

        // The loading image is hidden either way; the status text shows only when the list is
        // empty.
        if (newsList.size() > 0) {
            loadingImage.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingImage.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Type 1 slides the button from sW - bW to sW, off the right edge, and type 2 slides it back;
     * each runs only while floatEnabled is true and its own flag is false. For example, a 1080 px
     * screen with a bW of 210 px moves the button between x 870 and 1080.
     */
    private void animateFloatButton(int animation) {
        if (floatEnabled) {
            int sW = Utils.getScreenWidth(context);
            int bW = DensityUtils.dp2px(context, 70);
            switch (animation) {
                case 1:
                    if (!floatShown) {
                        ObjectAnimator leftin = ObjectAnimator.ofFloat(floatButton, "X", sW - bW, sW);
                        leftin.addListener(new FloatShowListener(this));
                        leftin.setInterpolator(new AnticipateInterpolator());
                        leftin.setDuration(1000);
                        leftin.start();
                    }
                    break;
                case 2:
                    if (!floatHidden) {
                        ObjectAnimator leftout = ObjectAnimator.ofFloat(floatButton, "X", sW, sW - bW);
                        leftout.addListener(new FloatHideListener(this));
                        leftout.setInterpolator(new AnticipateOvershootInterpolator());
                        leftout.setDuration(1000);
                        leftout.start();
                    }
                    break;
            }
        }
    }

    /**
     * Fades the loading image from 0.9 to 1.0 alpha over 50 seconds; SubscribeLoadingFadeListener
     * handles the animation's events.
     */
    private void playLoadingFade() {
        AlphaAnimation aa = new AlphaAnimation(0.9f, 1.0f);
        aa.setDuration(50000);
        loadingImage.startAnimation(aa);
        aa.setAnimationListener(new SubscribeLoadingFadeListener(this));
    }

    private void registerNetReceiver() {
        // Registered on the activity rather than the fragment, which is why onDestroy unregisters
        // it through getActivity().
        IntentFilter itf = new IntentFilter();
        itf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        itf.setPriority(1000);
        getActivity().registerReceiver(netReceiver, itf);
    }

    private void stopRefresh() {
        // Ends both the header and footer indicators and shows the time of the last finished load.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(refreshTime);
    }

    @Override
    public void onRefresh() {
        // Without a network, nothing is scheduled and loadEnabled is left as it is.
        if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        // If the list is not mid-refresh, a closed gate is reopened so the gesture can proceed.
        if (!listView.isRefreshing()) {
            loadEnabled = true;
        }
        if (loadEnabled) {
            loadEnabled = false;
            if (handler == null) {
                handler = new Handler();
            }
            // The request runs 50 ms later from the handler's queue instead of inside the gesture
            // callback.
            handler.postDelayed(new RefreshTask(this), 50);
        }
    }

    public void appendNews(FlowNews lstNews, boolean firstLoad) {
        // Overload taking a whole response; only its newsBlocks are used.
        appendNews(lstNews.newsBlocks, firstLoad);
    }

    @Override
    public void onLoadMore() {
        if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        if (!listView.isRefreshing()) {
            loadEnabled = true;
        }
        // Same gating as onRefresh, but it schedules the load-more task.
        if (loadEnabled) {
            loadEnabled = false;
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new LoadMoreNewsTask(this), 50);
        }
    }

    @Override
    public void backToTop() {
        if (listView != null && adapter != null && newsList != null && newsList.size() > 0) {
            // Scrolls to position 1 rather than 0, then calls finishLoad so that the loadEnabled
            // check in refreshFlows passes.
            listView.smoothScrollToPositionFromTop(1, 0);
            finishLoad();
            refreshFlows();
        }
    }

    @Override
    public int getPageType() {
        return 200;
    }

    @Override
    public void refreshFlows() {
        if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
            return;
        } else {
            skipResumeCheck = false;
        }
        // Unlike onRefresh, this also refuses while the list is refreshing, and it logs instead of
        // reopening the gate.
        if (!listView.isRefreshing() && loadEnabled) {
            if (loadEnabled) {
                loadEnabled = false;
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new LoadMoreTask(this), 50);
            }
        } else {
            log.e("last load is over , return !!!");
        }
    }

    public void finishLoad() {
        // The gate is reopened before the activity check, so later requests are not blocked even
        // when the activity is finishing.
        loadEnabled = true;
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingAnimation.stop();
            loadingImage.clearAnimation();
            if (listView != null) {
                stopRefresh();
            }
            Date date = new Date();
            // Stamp shown by the next stopRefresh, formatted like 14:05:09.
            refreshTime = timeFormat.format(date);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tag string passed here is the same one MyBroadcastReceiver compares extra_class
        // against.
        adapter = new FlowNewsAdapter(getActivity(), newsList, "XzSubscribeFragment", true);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setEndAutoPullLoading(true);
        listView.setXListViewListener(this);
        Date date = new Date();
        refreshTime = timeFormat.format(date);

        // The initial load runs in InitNewsTask; the connectivity receiver is registered after it
        // starts.
        new InitNewsTask(this, null).execute();

        registerNetReceiver();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement MainActivityListener, the cast fails, the failure
            // is logged, and the field stays null.
            mainActivityListener = (MainActivityListener) activity;
        } catch (Exception e) {
            log.e("Exception e: " + e.toString());
        }

        // The manager is obtained under this fragment's tag, and onDestroy unregisters that same
        // tag.
        piflowInfoManager = PiflowInfoManager.getInstance(activity.getApplicationContext(), "XzSubscribeFragment");
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity, later used for screen width and dp-to-px conversion.
        context = getActivity();
        handler = new Handler();
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        // Both receivers are built here, but only the item-update receiver is registered now; the
        // connectivity one is registered in onActivityCreated.
        broadcastReceiver = new XzSubscribeFragment$MyBroadcastReceiver(this);
        netReceiver = new XzSubscribeFragment$MyReceiver(this);
        objectSaveUtils = new ObjectSaveUtils(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xiaozhi_flowNewsblock_broadcast");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        // The observer fields are set by field initializers, which run before onCreate, so they
        // are non-null here.
        NContext.getInstance().getNotificationCenter().addObserver("add_subs_rssinfo", addSubsObserver);
        NContext.getInstance().getNotificationCenter().addObserver("delete_subs_rssinfo", deleteSubsObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_base_xz, null);
        errorLayout = (RelativeLayout) view.findViewById(R.id.errorLayout);
        headerView = inflater.inflate(R.layout.header_xz_base, null);
        listView = (XListView) view.findViewById(R.id.flashLVXBase);
        emptyLayout = (FrameLayout) view.findViewById(R.id.emptyLayoutXZXBase);
        loadingImage = (ImageView) view.findViewById(R.id.loadingImageXZXBase);
        loadingImage.setBackgroundResource(R.anim.loading_animation);
        // The animation is the frame list set as the image's background, and it is started below
        // only when a network is available.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        // The slow fade plays only while the list is still empty.
        if (newsList.size() == 0) {
            playLoadingFade();
        }
        statusText = (TextView) view.findViewById(R.id.statusTVXZXBase);
        statusText.setOnClickListener(new StatusTextClickListener(this));
        floatButton = (Button) view.findViewById(R.id.floatBtnXBase);
        floatButton.setVisibility(View.VISIBLE);
        floatButton.setOnClickListener(new FloatButtonClickListener(this));
        listView.setEmptyView(emptyLayout);
        listView.addHeaderView(headerView);
        listView.setOnTouchListener(new ListTouchListener(this));
        // Initial status is the waiting text and animation with a network, and otherwise the retry
        // text and error layout; these are the same two states MyReceiver switches between later.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            loadingAnimation.start();
            statusText.setText(R.string.loading_txt_please_wait);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_waiting);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, drawable, null, null);
            errorLayout.setVisibility(View.GONE);
        } else {
            statusText.setText(R.string.empty_network_error_click_to_retry);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_no_wifi);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, drawable, null, null);
            loadingImage.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.setOnClickListener(new ErrorLayoutClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the observers with the same keys and instances that onCreate added.
        NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);
        NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
        super.onDestroy();
        // Release work runs on a new thread, after which both receivers and the manager
        // registration are dropped.
        new Thread(new ReleaseTask(this)).start();
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(netReceiver);
        piflowInfoManager.unRegister("XzSubscribeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause time in milliseconds, compared in onResume.
        lastPauseTime = new Date().getTime();
        MobclickAgent.onPageEnd("XzSubscribeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // Refreshes on the first resume, while lastPauseTime is still 0, or when
            // skipResumeCheck is set.
            if (lastPauseTime == 0 || skipResumeCheck) {
                refreshFlows();
            } else {
                // Refresh again only after more than ten minutes in the background
                long curTime = new Date().getTime();
                if (curTime > 0) {
                    // E.g. paused at 1,000,000 ms and resumed at 1,700,000 ms gives 700,000 >
                    // 600,000, so the feed refreshes.
                    if (curTime - lastPauseTime > 600000) {
                        refreshFlows();
                    }
                }
            }
        }

        // Redraws entries patched by MyBroadcastReceiver.
        if (pendingNewsinfo != null) {
            adapter.notifyDataSetChanged();
            pendingNewsinfo = null;
        }
        lastPageId = PageJumpType.SUBSCRIBE;

        MobclickAgent.onPageStart("XzSubscribeFragment");
    }

    /**
     * Created when the fragment is constructed; the same instances are added in onCreate and
     * removed in onDestroy.
     */
    private Observer addSubsObserver = new AddSubsObserver3(this);

    private Observer deleteSubsObserver = new DeleteSubsObserver3(this);


}
