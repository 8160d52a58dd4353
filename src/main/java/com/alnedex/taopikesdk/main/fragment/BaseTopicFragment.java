/*
 * Shows a paged list of topics of one type, which subclasses set through topicType and deduplicate
 * in onCreate, before the view and adapter exist. The first time the page is visible, the cached
 * list saved under "topic_data" plus the type is loaded and shown, and then page 1 is fetched from
 * TopicApi. Pull-to-refresh and load-more go through TopicListListener into loadPage, and
 * TopicPageCallback fills the adapter and advances page. On destroy, up to 30 topics are written
 * back under the same cache key.
 */
package com.alnedex.taopikesdk.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.core.utils.LogUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicResult;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.application.BaseFragment;
import com.alnedex.taopikesdk.helper.ObjectLoadTask;
import com.alnedex.taopikesdk.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class BaseTopicFragment extends BaseFragment {
    protected int topicType;
    protected boolean deduplicate;
    CustomListView listView;
    TopicAdapter adapter;
    /**
     * Next page to request; reset to 1 on refresh and incremented by TopicPageCallback after each
     * successful load.
     */
    int page = 1;

    private ObjectSaveUtils cacheSaver;
    /**
     * Makes the cache load run at most once per instance, whichever of onViewCreated or
     * setUserVisibleHint reaches it first.
     */
    private boolean loaded;
    // 延迟刷新标识
    private boolean refreshPending;


    /**
     * Created on the fragment's thread and used only for the delayed cache load; pending posts are
     * cleared in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Layout.fragment_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cacheSaver = new ObjectSaveUtils(getActivity());
        listView = (CustomListView) view.findViewById(ResourceIds2.topic_list_view);
        listView.setEmptyView(view.findViewById(ResourceIds2.empty_layout));
        listView.setXListViewListener(new TopicListListener(this));
        adapter = new TopicAdapter(this, deduplicate);
        listView.setAdapter(adapter);
        // The first tab may be marked visible before its view exists, so its cache is loaded here.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            // Type 2 defers the cache load by 100 ms through LoadCacheRunnable; other types load
            // at once.
            if (topicType == 2) {
                handler.postDelayed(new LoadCacheRunnable(this), 100);
            } else {
                loadCache();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only once the fragment is shown; before that the hint is just stored by super, and
        // onViewCreated checks it.
        if (isVisible()) {
            // 做真实刷新并加载缓存
            if (isVisibleToUser) {
                // 加载缓存
                if (!loaded) {
                    loaded = true;
                    if (topicType == 2) {
                        LoadCacheRunnable loadCacheRunnable=new LoadCacheRunnable(this);
                        handler.postDelayed(loadCacheRunnable, 100);
                    } else {
                        loadCache();
                    }
                }
                // A refresh requested while the page was hidden runs now that it is visible.
                if (refreshPending) {
                    refreshPending = false;
                    listView.setRefresh();
                    loadPage(false);
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Refreshes at once if the page is marked visible to the user; otherwise the pending flag
     * stays set and setUserVisibleHint runs the refresh when the page is next shown.
     */
    public void refresh() {
        refreshPending = true;
        if (getUserVisibleHint()) {
            refreshPending = false;
            listView.setRefresh();
            loadPage(false);
        }
    }

    /**
     * 加载缓存
     */
    final void loadCache() {
        ObjectLoadTask objectLoadTask=new ObjectLoadTask(cacheSaver,new CacheResultCallback(this));
        objectLoadTask.execute( "topic_data" + topicType);
    }

    final void loadPage(boolean loadMore) {
        // Without a network, a toast is shown, the list's loading ends as failed and no request is
        // sent.
        if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showLong(getActivity(), getActivity().getString(StringResIds.app_net_failed));
            listView.finishLoad(false);
            return;
        }
        // A refresh restarts at page 1; load-more keeps the page that the last success advanced
        // to.
        if (!loadMore) {
            page = 1;
        }
        LogUtils.d("isLoadMore:" + loadMore + ", currentPage:" + page);
        TopicPageCallback callback = new TopicPageCallback(this, loadMore);
        TopicApi.getInstance().getTopicList(getActivity(), callback, null, topicType, page, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2000 with data carries a topic id and a stance; the matching topic's count and
        // state change only when its agree state is 0, then the list redraws.
        if (resultCode == 2000 && data != null) {
            // 同步赞/扯
            String topicId = data.getStringExtra("topic_id");
            boolean isSupport = data.getBooleanExtra("standpoint", false);
            List<TopicResult.Topic> topics = adapter.getTopics();
            for (int i = 0; i < topics.size(); i++) {
                TopicResult.Topic topic = topics.get(i);
                if (topicId.equals(topic.id)) {
                    if (topic.getAgreeState() == 0) {
                        if (isSupport) {
                            topic.addAgreeamount();
                            topic.setAgreeState(true);
                        } else {
                            topic.addDisagreeamount();
                            topic.setAgreeState(false);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            List<TopicResult.Topic> list = adapter.getTopics();
            if (list != null && list.size() > 0) {
                // Caps the cache at the first 30 topics: 45 topics saves 30, 12 saves all 12.
                // Copying into a new ArrayList hands the saver its own list rather than a subList
                // view.
                int len = list.size() <= 30 ? list.size() : 30;
                List<TopicResult.Topic> temp = new ArrayList<>();
                temp.addAll(list.subList(0, len));
                cacheSaver.saveObjectData(temp, "topic_data" + topicType);
            }
        }
        // Removes a pending LoadCacheRunnable so the cache load cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
