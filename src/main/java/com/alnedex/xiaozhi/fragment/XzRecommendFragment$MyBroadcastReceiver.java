/*
 * Takes a broadcast about one news item and writes its read flag and two counters onto the
 * matching item in XzRecommendFragment's block list. The extras are first stored on the fragment's
 * fields, whatever class tag they carry. The list is changed only when the tag is
 * "XzRecommendFragment" and both indexes fall inside the nested lists. The list is not redrawn
 * here: onResume sees pendingNewsinfo still set, calls notifyDataSetChanged and clears it.
 */
package com.alnedex.xiaozhi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsinfo;

import java.util.ArrayList;

public class XzRecommendFragment$MyBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Owning fragment; the receiver writes its package-level fields and reads its lists through
	 * the fragment's static accessors.
	 */
	final XzRecommendFragment fragment;
	
	public XzRecommendFragment$MyBroadcastReceiver(XzRecommendFragment parent) {
		fragment = parent;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		// 获取广播中的flowNewsinfo值
		fragment.pendingNewsinfo = intent.getParcelableExtra("extra_info");
		// Missing extras default to 0, which points at the first group and its first block.
		fragment.position = intent.getIntExtra("extra_position", 0);
		fragment.itemPosition = intent.getIntExtra("extra_itemposition", 0);
		fragment.className = intent.getStringExtra("extra_class");

		// Broadcasts with another tag still overwrite the four fields above but leave the list
		// alone.
		if (fragment.className.equalsIgnoreCase("XzRecommendFragment")) {
			// size() >= position + 1 together with position >= 0 allows only 0..size-1; with 3
			// groups, position 2 passes and 3 fails.
			if (XzRecommendFragment.getBlockList(fragment) != null && XzRecommendFragment.getBlockList(fragment).size() >= fragment.position + 1 && fragment.position >= 0) {
				ArrayList<FlowNewsBlock> flowNewsBlocks = XzRecommendFragment.getBlockList(fragment).get(fragment.position);
				if (flowNewsBlocks != null && flowNewsBlocks.size() >= fragment.itemPosition + 1 && fragment.itemPosition >= 0) {
					FlowNewsBlock flowNewsBlock = flowNewsBlocks.get(fragment.itemPosition);
					if (flowNewsBlock == null) {
						XzRecommendFragment.getLog(fragment).i("flowNewsBlock is null !!!");
					} else {
						ArrayList<FlowNewsinfo> flowNewsinfos = flowNewsBlock.getNewsinfos();
						if (flowNewsinfos != null && flowNewsinfos.size() >= 1) {
							FlowNewsinfo flowNewsinfo = flowNewsinfos.get(0);
							// Only the first news info of the block is touched, and only these
							// three fields are copied; all its other fields keep their values.
							flowNewsinfo.ifread = fragment.pendingNewsinfo.ifread;
							flowNewsinfo.cnum = fragment.pendingNewsinfo.cnum;
							flowNewsinfo.rnum = fragment.pendingNewsinfo.rnum;
							flowNewsinfos.set(0, flowNewsinfo);
						} else {
							XzRecommendFragment.getLog(fragment).i("flowNewsinfos is null !!!");
						}
					}
				} else {
					XzRecommendFragment.getLog(fragment).i("flowNewsBlocks is null !!!");
				}
			} else {
				XzRecommendFragment.getLog(fragment).i("flowNewsList is null !!!");
			}
		}

	}

}
