package com.alnedex.xiaozhi.discover.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnedex.se.discover.model.Discover;

/**
 * MSG_SHOW: 把发现页的各栏显示出来 —— 热门小报做成轮播图, 话题做成文字轮播, 每日知道做两条头条, 24小时热点分页
 */
class SelectionsHandler extends Handler {

	static final int MSG_SHOW = 1;

	final SelectionsFragment fragment;

	SelectionsHandler(SelectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Discover discover = SelectionsFragment.getDiscover(fragment);
		// Runs only with stored discover data and an attached fragment. Other message codes are
		// ignored.
		if (msg.what != MSG_SHOW || discover == null || fragment.getActivity() == null) {
			return;
		}
		SelectionsFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
		SelectionsFragment.getNetworkErrorLayout(fragment).setVisibility(View.GONE);
		// Each section is shown only when its data is non-empty. Empty sections keep their earlier
		// visibility.
		if (discover.hotxb != null && discover.hotxb.detailList != null && !discover.hotxb.detailList.isEmpty()) {
			SelectionsFragment.setXiaobaoList(fragment, discover.hotxb.detailList);
			fragment.initPager();
			SelectionsFragment.getBannerContainer(fragment).setVisibility(View.VISIBLE);
		}
		if (discover.xbpoll != null && discover.xbpoll.data != null && !discover.xbpoll.data.isEmpty()) {
			fragment.setLoopData(discover.xbpoll.data);
			SelectionsFragment.getLoopLayout(fragment).setVisibility(View.VISIBLE);
		}
		// newsBlocks is read without a null check, so dayknow must carry a list.
		if (discover.dayknow != null && !discover.dayknow.newsBlocks.isEmpty()) {
			SelectionsFragment.setTopNews(fragment, discover.dayknow.newsBlocks);
			fragment.showTopNews();
		}
		// hourhot likewise needs a non-null newsBlocks.
		if (discover.hourhot != null && !discover.hourhot.newsBlocks.isEmpty()) {
			SelectionsFragment.setHourHotNews(fragment, discover.hourhot.newsBlocks);
			fragment.showNextHourHotPage();
		}
		// The news container is shown even when both news sections were empty.
		SelectionsFragment.getNewsContainer(fragment).setVisibility(View.VISIBLE);
	}
}
