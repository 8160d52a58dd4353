package com.alnedex.xiaozhi.main.fragment;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.discover.ui.XiaoBaoFragment;

/**
 * 发现页的两个标签: 精选和小报, 各在内容区显示自己的页(小报页第一次选到时才建)
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final DiscoveryFragment fragment;

	TabCheckedListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = DiscoveryFragment.getFragmentManagerOf(fragment).beginTransaction();
		DiscoveryFragment.setTransactionOf(fragment, transaction);
		if (checkedId == R.id.discovery_tab_xiaobao) {
			// The xiaobao page is built on its first choice and then kept, so switching back
			// reuses it.
			if (DiscoveryFragment.getXiaoBaoFragmentOf(fragment) == null) {
				DiscoveryFragment.setXiaoBaoFragmentOf(fragment, new XiaoBaoFragment());
			}
			transaction.replace(R.id.selection, DiscoveryFragment.getXiaoBaoFragmentOf(fragment));
		} else {
			// Any id other than the xiaobao tab shows the selections page.
			transaction.replace(R.id.selection, DiscoveryFragment.getSelectionsFragmentOf(fragment));
		}
		// Each change commits a fresh transaction. The commit is carried out later on the main
		// thread, not at once.
		transaction.commit();
	}
}
