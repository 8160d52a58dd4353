/*
 * Shows the comments returned by CommentManager.getAllMyComment as a paged list inside the
 * scrollable profile layout. onCreateView builds the list, the adapter and the refresh listener,
 * then requests page 1. CommentsRefreshListener routes pull-to-refresh and load-more back into
 * loadComments, and its CommentsCallback fills the adapter and advances page. The list view,
 * adapter and page fields are package-visible so that the callback can update them.
 */
package com.alnedex.taopikesdk.myself.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.CommentManager;
import com.alnedex.se.model.setting.MyComment;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.myself.adapter.CommentAdapter;
import com.alnedex.taopikesdk.myself.fragment.base.ScrollAbleFragment;
import com.alnedex.taopikesdk.widget.CustomListView;
import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollableChild;

import java.util.ArrayList;

/**
 * 我的评论界面
 */
public class CommentsFragment extends ScrollAbleFragment implements ScrollableChild {

	public static CommentsFragment newInstance() {
		return new CommentsFragment();
	}

	CustomListView listView;
	CommentAdapter adapter;
	private CommentManager commentManager;
	/**
	 * Next page to request. A refresh resets it to 1, and CommentsCallback increments it after
	 * each non-null page.
	 */
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.fragment_list_comments, container,
				false);
		commentManager = CommentManager.getInstance(getActivity(),
				CommentManager.class.getName());
		listView = (CustomListView) view
				.findViewById(ResourceIds2.comments_list_view);
		listView.setEmptyView(view.findViewById(ResourceIds2.empty_layout));
		// 监听listview的下拉和上拉
		listView.setXListViewListener(new CommentsRefreshListener(this));
		// 给listview设置适配器
		adapter = new CommentAdapter(getActivity(), new ArrayList<MyComment>());

		listView.setAdapter(adapter);
		listView.showLoading();
		// The first load replaces the adapter's empty contents, starting from page 1.
		loadComments(false);
		return view;
	}

	/**
	 * 加载数据
	 * @param loadMore 是否加载下一页
	 */
	final void loadComments(final boolean loadMore) {
		// Obtains the manager again when the field is null, using the same class-name key as
		// onCreateView.
		if (null == commentManager) {
			commentManager = CommentManager.getInstance(getActivity(),
					CommentManager.class.getName());
		}

		// Without a network no request is sent and page is left unchanged, so a later load-more
		// asks for the same page again.
		if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
			ToastUtils.showLong(getActivity(), getActivity()
					.getString(StringResIds.app_net_failed));
			listView.finishLoad(false);
		} else {
			// A refresh restarts from page 1. A load-more sends the page left by the last success;
			// for example, after two successful pages it requests page 3.
			if (!loadMore) {
				page = 1;
			}
			// 根据页数，从网络上获取用户的评论信息
			commentManager.getAllMyComment(page, new CommentsCallback(this,
					loadMore));
		}
	}

	@Override
	public View getScrollableView() {
		// Exposes the list view to the enclosing scrollable layout as this tab's scrollable child.
		return listView;
	}
}
