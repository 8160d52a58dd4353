/*
 * Fragment that shows the RSS sources of one category passed in its arguments, loaded through
 * SourceManager into a pull list. onCreateView builds everything in a fixed order: initData
 * creates the handler, list, adapter and manager, initViews looks up the child views,
 * bindListeners hooks the back button and the network observers, and loadData shows the loading
 * state and sends the request whose result goes to callback. onDestroy undoes the ACTION_RSS
 * registration from onCreate and the connectivity and network-layout registrations from
 * bindListeners, and releases the manager registered under TAG.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.rss.RSSCategory;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.subscribe.adapter.RssListAdapter;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;
import com.alnedex.xiaozhi.subscribe.widget.ILoadingRelativeLayout;
import com.alnedex.xiaozhi.subscribe.widget.INetLinearLayout;
import com.alnedex.xiaozhi.subscribe.widget.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 目录详情Fragment
 */
public class RSSCategoryDetailsFragment extends BaseFragment {
    public static String TAG = RSSCategoryDetailsFragment.class.getName();
    private ImageView backButton;
    private TextView titleView;
    private INetLinearLayout netLayout;
    ILoadingRelativeLayout loadingLayout;
    PullListView listView;

    /**
     * Stays null until initData runs in onCreateView, which is why onDestroy checks it before
     * clearing messages.
     */
    UiMessageHandler handler = null;
    ArrayList<RssInfo> rssList;
    RssListAdapter adapter;
    RSSCategory category;
    SourceManager sourceManager;

    public static RSSCategoryDetailsFragment newInstance(Bundle bundle) {
        RSSCategoryDetailsFragment fragment = new RSSCategoryDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // rssObserver is already set here because field initializers run at construction, before
        // any lifecycle call, even though the field is declared at the end of the class.
        EventEye.registerObserver("ACTION_RSS", rssObserver);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root itself is the loading layout, so it is both the view returned and the
        // target of startLoading in loadData.
        loadingLayout = (ILoadingRelativeLayout) inflater.inflate(R.layout.subscribe_activity_details, container, false);
        initData();
        initViews(loadingLayout);
        bindListeners();
        loadData();
        return loadingLayout;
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
        // Null checks cover a fragment destroyed without onCreateView having run, since handler,
        // netLayout and sourceManager are only set there.
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued runs
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        ConnectivityObservers.unregister(subscribeObserver);
        EventEye.unRegisterrObserver("ACTION_RSS", rssObserver);
        if (netLayout != null) {
            netLayout.unregisterObserver();
        }
        if (sourceManager != null) {
            sourceManager.unRegister(TAG);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 初始化数据结构
     */
    private void initData(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getParcelable("data");
        }
        handler = new UiMessageHandler();
        rssList = new ArrayList<RssInfo>();
        adapter = new RssListAdapter(getContext(), rssList);
        sourceManager = SourceManager.getInstance(getContext(), TAG);
    }

    /**
     * 获取视图引用
     */
    private void initViews(final View contentView){
        backButton = (ImageView)contentView.findViewById(R.id.back);
        titleView = (TextView) contentView.findViewById(R.id.title);
        netLayout = (INetLinearLayout)contentView.findViewById(R.id.load_net_error);
        listView = (PullListView) contentView.findViewById(R.id.user_rss_list);
    }

    /**
     * 视图绑定监听
     */
    private void bindListeners(){
        backButton.setOnClickListener(new CloseActivityListener(this));

        // 绑定无网络连接状态
        netLayout.registerObserver();
        ConnectivityObservers.register(subscribeObserver);
    }

    /**
     * 加载相关初始化
     */
    private void loadData(){
        // A missing category gives an empty title here and classify id 0 below rather than
        // failing.
        titleView.setText(null != category ? category.name : "");

        // 列表初始化
        listView.setAdapter(adapter);
        listView.setFootViewVisibility(View.INVISIBLE);
        // The list starts invisible together with its footer while the loading layout is shown.
        listView.setVisibility(View.INVISIBLE);
        loadingLayout.startLoading();
        int classifyId = null != category ? category.id : 0;
        sourceManager.getRssClassifyDetail(callback, classifyId);
    }

    /**
     * These initializers pass this and run during construction, before onCreate and bindListeners
     * register them.
     */
    DownloadCallback<List<RssInfo>> callback = new CategoryDetailCallback(this);
    EventEye.IObserver subscribeObserver = new CategoryDetailObserver(this);
    private EventEye.IObserver rssObserver = new CategorySubsChangeObserver(this);
}
