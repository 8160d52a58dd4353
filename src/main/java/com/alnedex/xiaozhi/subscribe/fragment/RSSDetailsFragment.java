/*
 * Fragment for one RSS source passed in its arguments: a header with cover, title and subscribe
 * button, above a pull list of FlowNewsinfo items fetched page by page through SourceManager.
 * onCreateView runs initData, initViews, bindListeners and bindHeader in order; the last two post
 * a LayoutMeasureTask after 50 ms and a ReloadRunnable after 350 ms on the shared handler. List
 * scroll state feeds updateScroll, which retargets scrollTask and posts it. The ACTION_RSS
 * observer, activity broadcast receiver, connectivity observer and SourceManager registration are
 * released in onDestroy.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.se.SourceManager;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.subscribe.adapter.FlowNewsAdapter;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;
import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;
import com.alnedex.xiaozhi.subscribe.widget.PullListView;
import com.alnedex.xiaozhi.widget.RoundImageView3;

import java.util.ArrayList;

/**
 * Des: 三级列表Fragment
 */
public class RSSDetailsFragment extends BaseFragment {
    public static String TAG = RSSDetailsFragment.class.getName();
    RelativeLayout headerLayout;
    private ImageView backButton;
    RelativeLayout infoLayout;
    FrameLayout coverLayout;
    RoundImageView3 coverImage;
    TextView titleView;
    ImageView subscribeButton;
    PullListView listView;

    /**
     * Assigned in initData; every delayed post and every scrollTask run goes through it.
     */
    NoopHandler handler = null;
    ArrayList<FlowNewsinfo> feedItems;
    FlowNewsAdapter adapter;
    private SourceManager sourceManager;
    RssInfo rssInfo;

    /**
     * Page index for requests other than pull mode 1, which always asks for page 1.
     */
    int pageNumber = 1;
    int firstVisible = 0;
    int visibleCount = 0;
    int totalCount = 0;
    int previousOffset = 0;
    int loadedCount = 0;
    int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    int lastVisible = 0;
    int pendingCount = 0;
    int backgroundColor = Color.parseColor("#fffafafa");

    /**
     * One shared animator instance; updateScroll retargets and reposts it rather than creating new
     * ones.
     */
    public HeaderTransitionAnimator scrollTask = new HeaderTransitionAnimator(this);

    public static RSSDetailsFragment newInstance(Bundle bundle) {
        RSSDetailsFragment fragment = new RSSDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventEye.registerObserver("ACTION_RSS",rssObserver);
        // Registered on the activity, so onDestroy must unregister the same receiver from
        // getActivity().
        getActivity().registerReceiver(flowBlockReceiver, new IntentFilter("xiaozhi_flowNewsblock_broadcast"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.subscribe_activity_mix, container, false);
        initData();
        initViews(contentView);
        bindListeners();
        bindHeader();
        return contentView;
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
        // Clears pending LayoutMeasureTask, ReloadRunnable and scrollTask posts so none runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        ConnectivityObservers.unregister(subscribeObserver);
        EventEye.unRegisterrObserver("ACTION_RSS", rssObserver);
        getActivity().unregisterReceiver(flowBlockReceiver);
        sourceManager.unRegister(TAG);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 一些数据初始化动作
     */
    private void initData(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            // rssInfo stays null if arguments are missing; bindHeader and requestRssInfo then fall
            // back to empty text, the follow icon and id 0.
            rssInfo = bundle.getParcelable("data");
        }
        handler = new NoopHandler();
        feedItems = new ArrayList<FlowNewsinfo>();
        adapter = new FlowNewsAdapter(getContext(), feedItems, false);
        sourceManager = SourceManager.getInstance(getContext(), TAG);
    }

    /**
     * 获取设置视图引用
     */
    private void initViews(final View contentView){
        headerLayout = (RelativeLayout)contentView.findViewById(R.id.header);
        backButton = (ImageView)contentView.findViewById(R.id.header_back);
        infoLayout = (RelativeLayout)contentView.findViewById(R.id.rss_info);
        coverLayout = (FrameLayout)contentView.findViewById(R.id.header_content);
        // Cover, title and subscribe button are looked up inside infoLayout, not the root view.
        coverImage = (RoundImageView3)infoLayout.findViewById(R.id.cover);
        titleView = (TextView) infoLayout.findViewById(R.id.rss_title);
        subscribeButton = (ImageView)infoLayout.findViewById(R.id.subscribe);
        listView = (PullListView)contentView.findViewById(R.id.user_rss_block);
    }

    /**
     * 绑定所有需要的监听器
     */
    private void bindListeners(){
        headerLayout.setOnClickListener(new ScrollToTopListener(this));
        subscribeButton.setOnClickListener(subscribeClickListener);
        ConnectivityObservers.register(subscribeObserver);
        listView.setOnScrollListener(new ListScrollListener(this));

        // Deferred by 50 ms through the handler; onDestroy cancels it if still pending.
        handler.postDelayed(new LayoutMeasureTask(this), 50);
    }


    /**
     * 处理Fragment头部滑出状态动画
     */
    final void updateScroll(int state){
        // SCROLL_STATE_IDLE (0) and SCROLL_STATE_TOUCH_SCROLL (1) select target 1;
        // SCROLL_STATE_FLING (2) selects target 2.
        if(state < AbsListView.OnScrollListener.SCROLL_STATE_FLING){
            scrollTask.transitionTo(1);
            // Posting the same runnable on each state change queues repeated runs of one animator.
            handler.post(scrollTask);
        }else{
            scrollTask.transitionTo(2);
            handler.post(scrollTask);
        }
    }

    /**
     * 设置Header标题相关视图
     */
    private void bindHeader(){
        backButton.setOnClickListener(new BackButtonListener(this));
        GlideImageLoader.getInstance(getContext()).loadImageLoader(getContext(), coverImage, rssInfo != null ? rssInfo.url : "", "centerCrop", R.drawable.subscribe_icon_circle_default);
        titleView.setText(null != rssInfo ? rssInfo.name : "");
        // Nested ternary: a null rssInfo or an unsubscribed source shows the follow icon; only a
        // subscribed source shows the subscribed icon.
        int res = null != rssInfo ? rssInfo.isSubs() ? R.drawable.subscribe_btn_subscribed : R.drawable.subscribe_btn_follow : R.drawable.subscribe_btn_follow;
        subscribeButton.setImageResource(res);
        listView.setAdapter(adapter);
        listView.setPullEventListener(pullListener);
        // First load is deferred 350 ms through ReloadRunnable, after the adapter and pull
        // listener are set.
        handler.postDelayed(new ReloadRunnable(this), 350);
    }

    /**
     * 获取rss详情数据
     */
    final void requestRssInfo(int pullMode){
        // Example: pullMode 1 requests page 1; pullMode 2 with pageNumber 3 requests page 3; a
        // missing rssInfo sends id 0.
        sourceManager.getRssInfoList(new FlowNewsCallback(this, pullMode), (null != rssInfo ? rssInfo.id : 0L), (1 != pullMode ? pageNumber : 1));
        Log.v(TAG,"mRssInfo:"+rssInfo);
    }

    /**
     * Field initializers run at construction, so these are set before onCreate and onCreateView
     * use them.
     */
    private PullEventListener pullListener = new RSSDetailsPullListener(this);
    NewsBlockLoader dataScrollListener = new NewsBlockLoader(this);

    EventEye.IObserver subscribeObserver = new DataLoadObserver(this);
    private EventEye.IObserver rssObserver = new SubsStateObserver(this);
    private BroadcastReceiver flowBlockReceiver = new NewsReadReceiver(this);
    View.OnClickListener subscribeClickListener = new SubscribeClickListener(this);
}
