/*
 * Shows the contents of the user whose id arrives in the user_id argument, as a paged list inside
 * the scrollable profile layout. newInstance stores that id, and onCreateView reads it back,
 * builds the list and adapter, and loads page 1. TopicRefreshListener routes refresh and load-more
 * to loadTopics, and TopicCallback updates the adapter and advances page.
 */
package com.alnedex.taopikesdk.myself.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.detail.adapter.DetailListAdapter;
import com.alnedex.taopikesdk.myself.fragment.base.ScrollAbleFragment;
import com.alnedex.taopikesdk.widget.CustomListView;
import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollableChild;

import java.util.ArrayList;

/**
 * 每个可滑动的主题Fragment
 */
public class TopicFragment extends ScrollAbleFragment implements ScrollableChild {

	/**
	 * The id must be supplied here, because onCreateView reads it from the arguments and every
	 * loadTopics request sends it.
	 */
	public static TopicFragment newInstance(String userId) {
		TopicFragment fragment = new TopicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("user_id", userId);
		fragment.setArguments(bundle);
		return fragment;
	}

	CustomListView listView;
	public DetailListAdapter adapter;
	/**
	 * Next page to request. A refresh resets it to 1, and TopicCallback advances it on each
	 * non-null result.
	 */
	int page = 1;
	/**
	 * Overwritten in onCreateView with the argument value, which is null if the key is missing.
	 */
	private String userId = "";

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.fragment_list_topic, container,
				false);
		// 获取用户ID
		userId = getArguments().getString("user_id");
		listView = (CustomListView) view.findViewById(ResourceIds2.topic_list_view);
		listView.setEmptyView(view.findViewById(ResourceIds2.empty_layout));
		// 监听listview的下拉和上拉
		listView.setXListViewListener(new TopicRefreshListener(this));
		// 给listview设置适配器
		adapter = new DetailListAdapter(getActivity(), new ArrayList());
		listView.setAdapter(adapter);
		listView.showLoading();
		loadTopics(false);
		return view;
	}

	/**
	 * 加载数据
	 * @param loadMore 是否加载下一页
     */
	final void loadTopics(final boolean loadMore) {

		// When offline, page is not touched and no request is sent, so a retried load-more repeats
		// the same page.
		if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
			ToastUtils.showLong(getActivity(), getActivity()
					.getString(StringResIds.app_net_failed));
			listView.finishLoad(false);
		} else {
			// A refresh restarts at page 1. A load-more uses the page left by the last success;
			// for example, it sends 2 after the first page.
			if (!loadMore) {
				page = 1;
			}
			// 根据用户ID和页数获取用户的数据
			TopicApi.getInstance().getUserContents(getActivity(),
					new TopicCallback(this, loadMore), userId, page);

		}
	}

	@Override
	public View getScrollableView() {
		// Exposes the list view to the enclosing scrollable layout as this tab's scrollable child.
		return listView;
	}
}
