/*
 * Shows subscription sources by category, with a cover-flow strip of categories on top and a list
 * of sources below. loadData reads every category and caches each category's source list in a
 * SparseArray keyed by category id, then selects the category passed in the launching intent. Two
 * observers registered in onCreate, before the views and data exist, feed subscription changes
 * into applySubsChange. applySubsChange updates the matching cached entries and refreshes the
 * list.
 */
package com.alnedex.xiaozhi.subscribe.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import com.alnedex.se.NContext;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;
import com.alnedex.xiaozhi.widget.coverflow.FancyCoverFlow;
import com.alnedex.core.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import unnamed.RssInfoListAdapter;
import unnamed.RssTypeAdapter2;
import unnamed.CoverFlowItemSelectedListener;
import unnamed.RssAddObserver;
import unnamed.RssDeleteObserver;
import unnamed.RssScrollRunnable;

/**
 * 按类别浏览订阅源
 *
 */
public class RssActivity extends BaseTitleActivity {
    private FancyCoverFlow coverFlow;
    private XListView rssListView;

    private SourceManager sourceManager; //订阅资源
    private RssInfoListAdapter rssAdapter;
    private RssTypeAdapter2 typeAdapter;

    private List<RssInfo> rssInfos;
    private List<RssByType> rssTypes;
    /**
     * Maps a category id to that category's source list; filled for every category in loadData and
     * extended lazily in applySubsChange.
     */
    private SparseArray<List<RssInfo>> rssInfoCache;

    private int typeId; //类别
    /**
     * Position of the launch category in rssTypes; stays -1 when the intent has no extra_type or
     * no category has that id.
     */
    private int selectedIndex = -1;

    private Handler handler = new Handler();

    private Observer addSubsObserver = new RssAddObserver(this); //添加订阅监听
    private Observer deleteSubsObserver = new RssDeleteObserver(this); //取消订阅监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss);
        
        // Observers are added before initViews and loadData, which is why applySubsChange returns
        // early while its fields are still null.
        NContext.getInstance().getNotificationCenter().addObserver("add_subs_rssinfo", addSubsObserver);
        NContext.getInstance().getNotificationCenter().addObserver("delete_subs_rssinfo", deleteSubsObserver);

        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);
        NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
        sourceManager.unRegister("RssActivity");
        super.onDestroy();
    }

    /**
     * 应用订阅状态变化
     */
    private void applySubsChange(RssInfo rssInfo) {
        if (rssInfo == null || rssInfoCache == null || rssInfos == null || rssAdapter == null)
            return;

        // This local typeId shadows the field, so the change is applied to the category the
        // changed source belongs to rather than the one on screen.
        int typeId = rssInfo.getTypeId();
        // A category missing from the cache is fetched and stored, so later changes in that
        // category reuse the same list.
        if (rssInfoCache.get(typeId) == null) {
            rssInfos = sourceManager.getRssInfosByType(typeId);
            rssInfoCache.put(typeId, rssInfos);
        }
        else
            rssInfos = rssInfoCache.get(typeId);

        // Matching is by id, so every cached entry with that id gets the new subscribed flag, and
        // the item's other fields are kept.
        for (RssInfo info : rssInfos) {
            if (info.getId() == rssInfo.getId())
                info.setSubs(rssInfo.isSubs());
        }

        rssAdapter.notifyDataSetChanged();
    }

    /**
     * 通过Handler投递对指定类别位置的处理
     */
    private void postScrollToType(int index) {
        // Defers the scroll to a later pass of the handler's message queue instead of running it
        // immediately.
        handler.post(new RssScrollRunnable(this, index));
    }

    // ====
    //
    // 初始化
    //
    // ====

    /**
     * 视图初始化
     */
    private void initViews() {
        setLeftButtonImage(R.drawable.header_back_selector);

        rssListView = (XListView) findViewById(R.id.detail_recyclerView);
        coverFlow = (FancyCoverFlow) findViewById(R.id.coverflow);
        coverFlow.setUnselectedAlpha(1.0f);
        coverFlow.setUnselectedSaturation(1.0f);
        coverFlow.setUnselectedScale(0.5f);
        coverFlow.setScaleDownGravity(0.5f);
        coverFlow.setMaxRotation(-20);
        coverFlow.setActionDistance(Integer.MAX_VALUE);
        coverFlow.setOnItemSelectedListener(new CoverFlowItemSelectedListener(this));

        // Both pull gestures are turned off, so the list only shows sources that are already
        // loaded.
        rssListView.setPullLoadEnable(false);
        rssListView.setPullRefreshEnable(false);
    }

    /**
     * 数据初始化
     */
    private void loadData() {
        sourceManager = SourceManager.getInstance(getApplicationContext(), "RssActivity");
        rssTypes = sourceManager.getRssTypeList();

        //缓存每个类别的数据
        rssInfoCache = new SparseArray<List<RssInfo>>();
        // Every category's list is read up front, with one getRssInfosByType call per category.
        for (RssByType type : rssTypes)
            rssInfoCache.put(type.getId(), sourceManager.getRssInfosByType(type.getId()));

        rssInfos = new ArrayList<RssInfo>(); //创建集合对象
        typeId = getIntent().getIntExtra("extra_type", -1);
        for (int i = 0; i < rssTypes.size(); i++) {
            if (rssTypes.get(i).getId() == typeId) {
                selectedIndex = i;
                break;
            }
        }
        typeAdapter = new RssTypeAdapter2(this, rssTypes); //创建顶部标签适配器
        coverFlow.setAdapter(typeAdapter); //设置顶部标签
        coverFlow.setSelection(selectedIndex); //设置当前标签

        // The adapter is bound to rssInfos, which starts as an empty list here.
        rssAdapter = new RssInfoListAdapter(this, rssInfos); //创建订阅列表适配器
        rssListView.setAdapter(rssAdapter); //设置订阅列表
    }
}
