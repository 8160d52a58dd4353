/*
 * Receives an item-update broadcast, stores its news item, row position, item position and class
 * name on the fragment, and, when the class name equals "XzLocalFragment" ignoring case, copies
 * ifread, cnum and rnum into the first news item of the addressed block. The values are stored
 * before the class check, so they are kept even when the broadcast names another screen. The
 * fragment's onResume later sees the stored item, notifies the adapter and clears it.
 */
package com.alnedex.xiaozhi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsinfo;

import java.util.ArrayList;

/**
 * 同步列表中新闻的阅读状态和计数
 *
 */
public class XzLocalFragment$MyBroadcastReceiver extends BroadcastReceiver {
    /**
     * Fragment whose fields and newsBlocks list this receiver reads and writes.
     */
    final XzLocalFragment fragment;

    public XzLocalFragment$MyBroadcastReceiver(XzLocalFragment xzLocalFragment) {
        fragment = xzLocalFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            this.fragment.pendingNewsinfo = intent
                    .getParcelableExtra("extra_info");
            // Missing position extras default to 0, which addresses the first block of the first
            // row.
            this.fragment.position = intent.getIntExtra("extra_position", 0);
            this.fragment.itemPosition = intent
                    .getIntExtra("extra_itemposition", 0);
            this.fragment.className = intent.getStringExtra("extra_class");
            if ("XzLocalFragment".equalsIgnoreCase(this.fragment.className)
                    && this.fragment.pendingNewsinfo != null) {
                // Rejects a row index outside the list: with 3 rows, position 3 fails because 3 <
                // 3 + 1, and any negative index fails too.
                if (XzLocalFragment.getNewsBlocks(this.fragment) == null
                        || XzLocalFragment.getNewsBlocks(this.fragment).size() < this.fragment.position + 1
                        || this.fragment.position < 0 ) {
                    XzLocalFragment.getLog(this.fragment).i("flowNewsList is null !!!");
                    return;
                }
                ArrayList<FlowNewsBlock> flowNewsBlocks = XzLocalFragment.getNewsBlocks(this.fragment)
                        .get(this.fragment.position);
                // Same bounds rule for the block index inside the chosen row.
                if (flowNewsBlocks == null
                        || flowNewsBlocks.size() < this.fragment.itemPosition + 1
                        || this.fragment.itemPosition < 0 ) {
                    XzLocalFragment.getLog(this.fragment).i("flowNewsBlocks is null !!!");
                    return;
                }
                FlowNewsBlock flowNewsBlock = flowNewsBlocks
                        .get(this.fragment.itemPosition);
                if (flowNewsBlock == null
                        || flowNewsBlock.getNewsinfos() == null
                        || flowNewsBlock.getNewsinfos().size() < 1) {
                    return;
                }
                ArrayList<FlowNewsinfo> flowNewsinfos = flowNewsBlock.getNewsinfos();
                if (flowNewsinfos != null && flowNewsinfos.size() >= 1) {
                    FlowNewsinfo flowNewsinfo = flowNewsinfos.get(0);
                    // Only these three fields are copied; the list keeps its own object, which is
                    // changed in place.
                    flowNewsinfo.ifread = this.fragment.pendingNewsinfo.ifread;
                    flowNewsinfo.cnum = this.fragment.pendingNewsinfo.cnum;
                    flowNewsinfo.rnum = this.fragment.pendingNewsinfo.rnum;
                    flowNewsinfos.set(0, flowNewsinfo);
                } else {
                    XzLocalFragment.getLog(this.fragment).i("flowNewsinfos is null !!!");
                }
            }
        }
    }
}
