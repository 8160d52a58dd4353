/*
 * Lists reading entries fetched page by page from PiflowInfoManager.getAllMyReading inside the
 * scrollable profile layout, and opens a news detail when a row is tapped. onCreateView builds the
 * list and adapter and loads page 1. ReadingRefreshListener sends refresh and load-more back to
 * loadReadings, and ReadingCallback fills the adapter and advances page. The list view, adapter
 * and page fields are shared with that callback.
 */
package com.alnedex.taopikesdk.myself.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.myself.adapter.NewsAdapter;
import com.alnedex.taopikesdk.myself.fragment.base.ScrollAbleFragment;
import com.alnedex.taopikesdk.widget.CustomListView;
import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollableChild;

import java.util.ArrayList;

/**
 * 阅读界面
 */
public class ReadingFragment extends ScrollAbleFragment implements AdapterView.OnItemClickListener,
		ScrollableChild {

	public static ReadingFragment newInstance() {
		return new ReadingFragment();
	}

	CustomListView listView;
	NewsAdapter adapter;
	private PiflowInfoManager manager;
	/**
	 * Next page to request. A refresh resets it to 1, and ReadingCallback increments it after each
	 * non-null page.
	 */
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.fragment_list_reading, container,
				false);
		manager = PiflowInfoManager.getInstance(getActivity(),
				PiflowInfoManager.class.getName());
		listView = (CustomListView) view.findViewById(ResourceIds2.read_list_view);
		listView.setEmptyView(view.findViewById(ResourceIds2.empty_layout));
		// This fragment handles row taps itself in onItemClick.
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new ReadingRefreshListener(this));
		adapter = new NewsAdapter(getActivity(), new ArrayList<FlowNewsinfo>());
		listView.setAdapter(adapter);
		listView.showLoading();
		loadReadings(false);
		return view;
	}

	final void loadReadings(final boolean loadMore) {
		// Obtains the manager again if the field is null, using the same class-name key as
		// onCreateView.
		if (null == manager) {
			manager = PiflowInfoManager.getInstance(getActivity(),
					PiflowInfoManager.class.getName());
		}
		// When offline, no request is sent and page is left unchanged, so retrying load-more asks
		// for the same page.
		if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
			ToastUtils.showLong(getActivity(), getActivity()
					.getString(StringResIds.app_net_failed));
			listView.finishLoad(false);
		} else {
			// A refresh goes back to page 1. A load-more sends the page left by the last success;
			// for example, it sends 3 after two loaded pages.
			if (!loadMore) {
				page = 1;
			}
			manager.getAllMyReading(page, new ReadingCallback(this, loadMore));
		}
	}

	@Override
	public View getScrollableView() {
		// Exposes the list view to the enclosing scrollable layout as this tab's scrollable child.
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 每一行新闻的点击事件
		FlowNewsinfo info = (FlowNewsinfo) adapter.getNews().get(position - 1);
		ActivityLauncher.startNewsDetail(getActivity(), info);
	}

}
