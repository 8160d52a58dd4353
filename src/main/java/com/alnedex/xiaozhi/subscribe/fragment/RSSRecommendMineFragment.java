/*
 * Lists the user's subscribed RSS sources. onCreateView creates the list, adapter, handler and
 * SourceManager, attaches the adapter, and requests the subscriptions, which arrive in
 * MineSubscriptionCallback. An EventEye observer on "ACTION_RSS" is registered in onCreate and a
 * connectivity observer in onCreateView. onDestroy removes both, clears the handler's pending work
 * and unregisters TAG from SourceManager.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.subscribe.adapter.RssAdapter;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;
import com.alnedex.xiaozhi.subscribe.widget.PullListView;

import java.util.ArrayList;
import java.util.List;

public class RSSRecommendMineFragment extends BaseFragment
{
    //Views
    PullListView listView;

    //Adapter and Data
    ArrayList<RssInfo> rssInfos;
    RssAdapter adapter;
    public static String TAG = RSSRecommendMineFragment.class.getName();
    SourceManager sourceManager;
    /**
     * Created in initData; onDestroy clears its queued callbacks and messages.
     */
    BaseUiHandler handler = null;

    //Common
    DownloadCallback<List<RssInfo>> subsCallback = new MineSubscriptionCallback(this);
    EventEye.IObserver subsObserver = new MineLoginObserver(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so it spans the whole fragment lifetime
        // rather than one view.
        EventEye.registerObserver("ACTION_RSS", actionObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.fragment_rss_subscribes_lyt,container, false);
        // The order matters. loadData uses the adapter and SourceManager from initData and the
        // listView found by initViews.
        initData();
        initViews(contentView);
        registerSubsObserver();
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
        super.onResume();
    }

    @Override
    public void onPause()
    {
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
        // Passing null removes every pending callback and message, so no posted work runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        ConnectivityObservers.unregister(subsObserver);
        // Uses the same "ACTION_RSS" key and observer instance as the registration in onCreate.
        EventEye.unRegisterrObserver("ACTION_RSS", actionObserver);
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
        handler = new BaseUiHandler();
        rssInfos = new ArrayList<>();
        // The adapter wraps rssInfos, so changes to that list appear once the adapter is notified.
        adapter = new RssAdapter(getContext(), rssInfos);
        sourceManager = SourceManager.getInstance(getContext(), TAG);
    }

    private void initViews(View root)
    {
        listView = (PullListView)root.findViewById(R.id.rss_subscribe_list_view);

    }

    private void registerSubsObserver()
    {
        ConnectivityObservers.register(subsObserver);
    }

    private void loadData()
    {
        listView.setAdapter(adapter);
        // The result comes back through subsCallback after the adapter is already attached to the
        // list.
        sourceManager.getSubsRssinfos(subsCallback);

    }

    /**
     * A field initializer runs at construction, so this is non-null by the time onCreate registers
     * it.
     */
    private EventEye.IObserver actionObserver = new MineSubsChangeObserver(this);
}
