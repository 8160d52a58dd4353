/*
 * Fragment showing a grid of recommended RSS sources taken from an RSSPackage in its arguments,
 * with a title view whose opacity reflects whether anything is subscribed. initData copies the
 * package's blocks into a list and a parallel array of subscription states while counting
 * subscribed entries, then builds the adapter with itemListener so grid items report positions
 * back. onCreateView runs initData, initViews, bindListeners and refreshViews in that order
 * because each step uses fields the previous one set. The ACTION_RSS observer from onCreate and
 * the network layout from bindListeners are released in onDestroy, which also clears the container
 * listener.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.rss.RSSPackage;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.subscribe.adapter.RssGridAdapter;
import com.alnedex.xiaozhi.subscribe.callback.PositionListener;
import com.alnedex.xiaozhi.subscribe.widget.INetLinearLayout;

import java.util.ArrayList;

/**
 * Des: 推荐关注视图
 */
public class RSSDefaultAddFragment extends BaseFragment {
    public static String TAG = RSSDefaultAddFragment.class.getName();

    private final int mode = 1;
    TextView titleView;
    private INetLinearLayout netLayout;
    private GridView gridView;

    ArrayList<RssInfo> blocks = null;
    /**
     * Parallel to blocks: subsStates[i] holds the isSubs value of blocks.get(i), so both must
     * change together.
     */
    int[] subsStates;
    /**
     * Number of blocks whose isSubs equals 1 at load time; drives the title opacity in
     * refreshViews.
     */
    int subscribedCount = 0;
    private RssGridAdapter adapter = null;
    SourceManager sourceManager;
    ContainerCommandListener listener;

    public static RSSDefaultAddFragment newInstance(Bundle bundle) {
        RSSDefaultAddFragment fragment = new RSSDefaultAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // observer is set by its field initializer during construction, so it is non-null here.
        EventEye.registerObserver("ACTION_RSS", observer);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.subscribe_fragment_guide, container, false);
        initData();
        initViews(contentView);
        bindListeners();
        refreshViews();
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
        // netLayout and sourceManager are assigned in onCreateView, so these calls rely on that
        // having run first.
        netLayout.unregisterObserver();
        sourceManager.unRegister(TAG);
        // Clears the container listener so the fragment no longer references it after destruction.
        setListener(null);
        EventEye.unRegisterrObserver("ACTION_RSS", observer);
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
        if(null != bundle){
            RSSPackage rssPackage = bundle.getParcelable("DATA");
            // Key is uppercase DATA here; a null package or null block list leaves blocks null and
            // falls to the empty case below.
            if(null != rssPackage && null != rssPackage.newsBlocks){
                int size = rssPackage.newsBlocks.size();
                if(0 < size){
                    blocks = new ArrayList<RssInfo>(size);
                    subsStates = new int[size];
                    for(int i = 0; i < size; ++i){
                        subsStates[i] = rssPackage.newsBlocks.get(i).isSubs;
                        // Example: isSubs values 1, 0, 1 give subsStates {1, 0, 1} and
                        // subscribedCount 2.
                        if(1 == rssPackage.newsBlocks.get(i).isSubs){++subscribedCount;}
                        blocks.add(rssPackage.newsBlocks.get(i));
                    }
                }
            }
        }
        // Missing or empty input still yields zero-length blocks and subsStates, so the adapter
        // and index lookups never see null.
        if(null == blocks || null == subsStates){
            blocks = new ArrayList<RssInfo>(0);
            subsStates = new int[0];
        }
        adapter = new RssGridAdapter(getContext(), blocks, itemListener);
        sourceManager = SourceManager.getInstance(getContext(), TAG);
    }

    /**
     * 获取视图引用
     */
    private void initViews(final View contentView){
        titleView = (TextView) contentView.findViewById(R.id.guide_close);
        netLayout = (INetLinearLayout)contentView.findViewById(R.id.guide_net_error);
        gridView = (GridView)contentView.findViewById(R.id.rss_grid_view);
    }

    /**
     * 视图绑定监听
     */
    private void bindListeners(){
        titleView.setOnClickListener(clickListener);
        netLayout.registerObserver();
    }

    /**
     * 视图初始化
     */
    private void refreshViews(){
        // Half-transparent title when nothing is subscribed, fully opaque when at least one is;
        // count 0 gives 0.5, count 2 gives 1.0.
        titleView.setAlpha(subscribedCount < 1 ? 0.5f : 1.0f);
        gridView.setAdapter(adapter);
    }


    /**
     * 绑定一个行为监听
     */
    public void setListener(ContainerCommandListener listener) {
        this.listener = listener;
    }

    private PositionListener itemListener = new SubscribeToggleListener(this);
    private EventEye.IObserver observer = new RssInfoObserver(this);

    @SuppressWarnings("rawtypes")
    DownloadCallback<Result> resultCallback = new SubscribeDownloadCallback(this);
    private View.OnClickListener clickListener = new SubmitClickListener(this);
}
