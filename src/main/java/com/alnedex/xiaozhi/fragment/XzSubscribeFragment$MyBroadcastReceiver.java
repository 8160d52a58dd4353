/*
 * Keeps an item's read flag and comment and read counts in step with an update sent as a
 * broadcast. Each broadcast first stores its news info, row index, block index and class name on
 * the fragment. Only when the class name matches this fragment does it copy those values into the
 * first news info of the addressed block. The fragment's onResume then sees pendingNewsInfo,
 * redraws the adapter and clears it.
 */
package com.alnedex.xiaozhi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsinfo;

import java.util.ArrayList;

public class  XzSubscribeFragment$MyBroadcastReceiver extends BroadcastReceiver {
	
	final XzSubscribeFragment fragment;
	
	public XzSubscribeFragment$MyBroadcastReceiver(XzSubscribeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		// These fields are stored even when the class check below fails, so onResume still finds
		// pendingNewsInfo set and refreshes the adapter.
		fragment.pendingNewsInfo = (FlowNewsinfo) intent
				.getParcelableExtra("extra_info");
		// A missing index extra defaults to 0, which addresses the first row and its first block.
		fragment.position = intent.getIntExtra("extra_position", 0);
		fragment.itemPosition = intent.getIntExtra(
				"extra_itemposition", 0);
		fragment.className = intent.getStringExtra("extra_class");
		if(fragment.className.equalsIgnoreCase("XzSubscribeFragment")){
			// The row index must point at an existing row. With 3 rows, position 2 passes (3 >= 3)
			// and position 3 fails.
			if(XzSubscribeFragment.getBlockLists(fragment)!=null&& XzSubscribeFragment.getBlockLists(fragment).size()>=fragment.position+1&&fragment.position>=0){
				ArrayList<FlowNewsBlock> setFlowNewsBlocks = XzSubscribeFragment.getBlockLists(fragment).get(fragment.position);
				if(setFlowNewsBlocks!=null&&setFlowNewsBlocks.size()>=fragment.itemPosition+1&&fragment.itemPosition>=0){
					FlowNewsBlock setFlowNewsBlock = setFlowNewsBlocks.get(fragment.itemPosition);
					if(setFlowNewsBlock!=null&&setFlowNewsBlock.getNewsinfos()!=null&&setFlowNewsBlock.getNewsinfos().size()>=1){
						 ArrayList<FlowNewsinfo> setFlowNewsinfos = setFlowNewsBlock.getNewsinfos();
						 if(setFlowNewsinfos!=null&&setFlowNewsinfos.size()>=1){
							 FlowNewsinfo flowNewsinfo = setFlowNewsinfos.get(0);
							 // Only ifread, cnum and rnum are copied. The stored item keeps its
							 // other fields, and the set below writes the same object back.
							 flowNewsinfo.ifread = fragment.pendingNewsInfo.ifread;
							 flowNewsinfo.cnum = fragment.pendingNewsInfo.cnum;
							 flowNewsinfo.rnum = fragment.pendingNewsInfo.rnum;
							 setFlowNewsinfos.set(0, flowNewsinfo);
						 }else{
							 XzSubscribeFragment.getLog(fragment).i("flowNewsinfos is null !!!");   
						 }
					}
				}else{
					XzSubscribeFragment.getLog(fragment).i("flowNewsBlocks is null !!!");
				}
			}else{
				XzSubscribeFragment.getLog(fragment).i("flowNewsList is null !!!");
			}
		}
		
	}
}
