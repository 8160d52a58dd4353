/*
 * Turns numeric commands from the search screens into fragment changes on the SearchActivity's
 * fragment manager. Command 1 puts the search bar fragment into dis_search_container. Commands 2,
 * 3 and 4 add the suggestion, result or subscription fragment over discover_container and push it
 * on the back stack. Command 11 goes back and command 12 cancels the suggestions. Every branch
 * shares one transaction that is committed and then executed at once, so the new fragment can be
 * found by tag when onResult returns; any other command commits an empty transaction.
 */
package com.alnedex.xiaozhi.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.search.fragment.SearchAssociateSearchFragment;
import com.alnedex.xiaozhi.search.fragment.SearchFragment;
import com.alnedex.xiaozhi.search.fragment.SearchResultFragment;
import com.alnedex.xiaozhi.search.fragment.SearchRssFragment;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;

class SearchCommandListener implements ResultCallback {
	final SearchActivity activity;

	SearchCommandListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void onResult(int command, Bundle data) {
		Log.v("SearchActivity", "cmd:" + command + "getBackStackEntryCount:" + activity.getSupportFragmentManager().getBackStackEntryCount());
		SearchFragment sf = null;
		// The transaction is started before the branch is chosen; the pops in the branches run at
		// once on the manager, outside this transaction.
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		if (1 == command) {// 初始搜索显示
			//第一次加载fragment的时候使用
			sf = SearchFragment.newInstance(data);
			sf.setCallback(activity.callback);
			// Uses replace with no back stack entry, so the search bar is the base layer that back
			// navigation never pops.
			ft.replace(R.id.dis_search_container, sf, SearchFragment.class.getName());
		} else if (2 == command) {// 输入联想显示
			//点击editText的时候或者显示联想搜索的fragment
			if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
				// Pops the current overlay first so only one stays stacked: a count of 1 drops to
				// 0 here, and the add below brings it back to 1.
				activity.getSupportFragmentManager().popBackStackImmediate();
			}
			SearchAssociateSearchFragment icf = SearchAssociateSearchFragment.newInstance(data);
			icf.setCallback(activity.callback);
			ft.add(R.id.discover_container, icf, SearchAssociateSearchFragment.class.getName());
			ft.addToBackStack(null);
		} else if (3 == command) {// 结束搜索显示
			//搜索开始的时候显示搜索结果
			sf = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
			if (null != sf) {
				// Puts the submitted keyword into the search bar before the results show; this is
				// skipped when command 1 has not installed a bar.
				sf.hideKeyboard(activity.getApplicationContext());
				sf.restoreState(data);
			}
			if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
				activity.getSupportFragmentManager().popBackStackImmediate();
			}
			SearchResultFragment rsf = SearchResultFragment.newInstance(data);
			rsf.setListener(activity.callback);
			ft.add(R.id.discover_container, rsf, SearchResultFragment.class.getName());
			ft.addToBackStack(null);
		} else if (4 == command) {// 更多订阅显示
			// Nothing is popped here, so this list stacks on any open overlay: results followed by
			// subscriptions gives a count of 2.
			SearchRssFragment mrf = SearchRssFragment.newInstance(data);
			mrf.setListener(activity.callback);
			ft.add(R.id.discover_container, mrf, SearchRssFragment.class.getName());
			ft.addToBackStack(null);
		} else if (11 == command) {// 返回
			//后退
			activity.getSupportFragmentManager().popBackStackImmediate();
			//回退栈为空时直接结束
			if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
				// With a count of 1, one back press drops it to 0 and closes the activity; with 2,
				// it only reveals the lower overlay.
				activity.finish();
			}
		} else if (12 == command) {// 取消，搜索框取消
			//只有在搜索框取消的时候才会用到
			SearchAssociateSearchFragment isf = (SearchAssociateSearchFragment) activity.getSupportFragmentManager().findFragmentByTag(
					SearchAssociateSearchFragment.class.getName());
			if (null != isf) {
				// The removal is queued in the shared transaction and applied at the commit below,
				// while the pop runs now and drops the suggestion list's back stack entry.
				ft.remove(isf);
				activity.getSupportFragmentManager().popBackStackImmediate();
			}
		}
		// Committing with state loss allowed avoids an exception when a command arrives after the
		// activity has saved its state.
		ft.commitAllowingStateLoss();
		activity.getSupportFragmentManager().executePendingTransactions();
	}
}
