/*
 * Copies the read flag and comment counts from a broadcast news item into the matching entry of
 * the owning fragment's list. It first stores the intent's item, position and class tag in the
 * fragment's updatedInfo, position and className fields, before any check, so a rejected broadcast
 * still overwrites them. The list is not redrawn here: the fragment's onResume notifies its
 * adapter when updatedInfo is set and then clears it.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.se.model.flownew.FlowNewsinfo;

public class InterestFragment$MyBroadcastReceiver extends BroadcastReceiver {

	final InterestFragment fragment;

	public InterestFragment$MyBroadcastReceiver(InterestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// Missing extras leave updatedInfo or className null, and a missing position reads as
			// 0.
			fragment.updatedInfo = intent.getParcelableExtra("extra_info");
			fragment.position = intent.getIntExtra("extra_position", 0);
			fragment.className = intent.getStringExtra("extra_class");
			// Only updates tagged with this fragment's adapter tag ("XzRecommendFragment") are
			// applied; the class name compare ignores case.
			if ("XzRecommendFragment".equalsIgnoreCase(fragment.className) && fragment.updatedInfo != null) {
				// The position must index an existing entry: with a list of 3, positions 0 to 2
				// pass, and 3 fails because 3 < 3 + 1.
				if (fragment.blockList == null || (fragment.blockList.size() < (fragment.position + 1)) || fragment.position < 0) {
					fragment.log.i("flowNewsList is null !!!");
				} else {
					FlowNewsinfo newsinfo = fragment.blockList.get(fragment.position);
					// Every interest tab shares that tag, so the entry must also be the updated item.
					if (newsinfo == null || newsinfo.id != fragment.updatedInfo.id) {
						fragment.log.i("flowNewsBlocks is null !!!");
					} else {
						newsinfo.ifread =fragment. updatedInfo.ifread;
						newsinfo.cnum = fragment.updatedInfo.cnum;
						// cnum already holds the new count here, so rnum never ends below it: with
						// a new cnum of 12 and a stored rnum of 10, rnum becomes 12; with cnum 8
						// it takes the incoming rnum.
						if (newsinfo.cnum > newsinfo.rnum) {
							newsinfo.rnum = fragment.updatedInfo.cnum;
						} else {
							newsinfo.rnum = fragment.updatedInfo.rnum;
						}

						fragment.blockList.set(fragment.position, newsinfo);
					}
				}
			}
		}

	}

}
