/*
 * Shows the RSS categories in a cover flow and lists the feeds of the chosen category, keeping
 * each feed's subscribed flag in step with subscribe and unsubscribe notifications. onCreate
 * registers two observers on the shared notification center, then runs initViews before initData,
 * because initData hands its adapters to the views that initViews looks up. Feed lists are cached
 * per category id in a SparseArray that is filled up front. The public static accessors give the
 * helper objects created here (the cover-flow listener, the selection runnable and the two
 * observers) access to private fields and methods.
 */
package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import com.alnedex.base.datareport.PageJumpType;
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

public class RssActivity extends BaseTitleActivity {

    private SourceManager sourceManager;

    private RssTypeAdapter coverFlowAdapter;
    private RssInfoListAdapter listAdapter;
    private FancyCoverFlow coverFlow;
    private XListView listView;

    private List<RssByType> rssTypes;
    private List<RssInfo> rssInfos;

    /**
     * Feed lists keyed by category id. initData stores one entry per category, and updateSubsState
     * adds any id that is missing.
     */
    private SparseArray<List<RssInfo>> rssInfoCache;

    private int typeId;
    /**
     * Position in rssTypes of the category whose id matches the intent's "extra_type". It stays -1
     * when no category matches.
     */
    private int selectedIndex = -1;

    private Handler handler = new Handler();

    private Observer addSubsObserver = new AddSubsObserver(this);
    private Observer deleteSubsObserver = new DeleteSubsObserver(this);

    public static List getRssTypes(RssActivity activity) {
        return activity.rssTypes;
    }

    public static List setRssInfos(RssActivity activity, List list) {
        activity.rssInfos = list;
        return list;
    }

    /**
     * Takes info's category list from the cache, or loads and caches it on a miss, and makes it
     * the current rssInfos. It then copies info's subscribed flag onto every entry with the same
     * id and refreshes the list adapter. It returns without doing anything if info is null or
     * initData has not yet built the cache, list and adapter.
     */
    private void updateSubsState(RssInfo info) {
        if (info == null || rssInfoCache == null || rssInfos == null || listAdapter == null) {
            return;
        }

        int typeId = info.typeId;
        if (rssInfoCache.get(typeId) == null) {
            rssInfos = sourceManager.getRssInfosByType(typeId);
            rssInfoCache.put(typeId, rssInfos);
        } else {
            rssInfos = rssInfoCache.get(typeId);
        }

        for (RssInfo rssInfo : rssInfos) {
            if (rssInfo.id == info.id) {
                rssInfo.setSubs(info.isSubs());
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    public static void selectType(RssActivity activity, int index) {
        activity.postSelectType(index);
    }

    public static void updateSubsStateFor(RssActivity activity, RssInfo info) {
        activity.updateSubsState(info);
    }

    public static XListView getListView(RssActivity activity) {
        return activity.listView;
    }

    /**
     * Posting defers the selection work to a later turn of the handler's queue instead of running
     * it inside the caller. The Handler is bound to the thread that constructed the activity.
     */
    private void postSelectType(int index) {
        handler.post(new SelectTypeRunnable(this, index));
    }

    public static SparseArray getRssInfoCache(RssActivity activity) {
        return activity.rssInfoCache;
    }

    private void initViews() {
        setBackIcon(R.drawable.btn_close_selector);

        listView = (XListView) findViewById(R.id.xlv_rss_info);
        coverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);

        // Side items keep full alpha and saturation and are scaled to half size.
        coverFlow.setUnselectedAlpha(1.0f);
        coverFlow.setUnselectedSaturation(1.0f);
        coverFlow.setUnselectedScale(0.5f);
        coverFlow.setScaleDownGravity(0.5f);
        coverFlow.setMaxRotation(-20);
        coverFlow.setActionDistance(Integer.MAX_VALUE);
        coverFlow.setOnItemSelectedListener(new CoverFlowItemSelectedListener(this));

        // Both pull gestures are off, so this list neither pages nor refreshes.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

    }

    public static SourceManager getSourceManager(RssActivity activity) {
        return activity.sourceManager;
    }

    private void initData() {

        // The "RssActivity" tag is the same one passed to unRegister in onDestroy.
        sourceManager = SourceManager.getInstance(getApplicationContext(), "RssActivity");
        rssTypes = sourceManager.getRssTypeList();

        rssInfoCache = new SparseArray<List<RssInfo>>();

        // Loads every category's feed list eagerly, so later lookups in updateSubsState normally
        // hit the cache.
        for (RssByType rssByType : rssTypes) {
            rssInfoCache.put(rssByType.id, sourceManager.getRssInfosByType(rssByType.id));
        }

        // The list adapter starts on this empty list. rssInfos can be replaced later through
        // setRssInfos or updateSubsState.
        rssInfos = new ArrayList<RssInfo>();

        // Example: with category ids 3, 7 and 9 and an extra of 7, the loop stops at index 1. If
        // no id matches, selectedIndex keeps -1.
        typeId = getIntent().getIntExtra("extra_type", -1);
        for (int index = 0; index < rssTypes.size(); index++) {
            if (rssTypes.get(index).id == typeId) {
                selectedIndex = index;
                break;
            }
        }

        coverFlowAdapter = new RssTypeAdapter(this, rssTypes);
        coverFlow.setAdapter(coverFlowAdapter);
        coverFlow.setSelection(selectedIndex);

        listAdapter = new RssInfoListAdapter(this, rssInfos);
        listView.setAdapter(listAdapter);
    }

    public static List getRssInfos(RssActivity activity) {
        return activity.rssInfos;
    }

    public static RssInfoListAdapter getListAdapter(RssActivity activity) {
        return activity.listAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss);

        // Both keys are removed again in onDestroy, using the same observer instances.
        NContext.getInstance().getNotificationCenter().addObserver("add_subs_rssinfo", addSubsObserver);
        NContext.getInstance().getNotificationCenter().addObserver("delete_subs_rssinfo", deleteSubsObserver);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);

        NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);

        // Releases the registration made in initData under the same tag before the base class
        // tears down.
        sourceManager.unRegister("RssActivity");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume() so the value is already in place when the base class's
        // onResume runs.
        lastPageId = PageJumpType.SUBSCRIBE_CERTEN;
        super.onResume();
    }
}
