/*
 * Receives an article's updated state and copies its ifread, cnum and rnum fields onto the first
 * article of the matching block in RssHomeActivity's list. The extras are first stored on the
 * activity. The broadcast is ignored unless extra_class names RssHomeActivity, case ignored. Both
 * positions are bounds-checked against the nested block lists before anything changes.
 */
package com.alnedex.xiaozhi.subscribe.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsinfo;

import java.util.ArrayList;

public class RssHomeActivity$MyBroadcastReceiver extends BroadcastReceiver
{
  final RssHomeActivity activity;

  public RssHomeActivity$MyBroadcastReceiver(RssHomeActivity activity) { this.activity = activity; }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent == null)
      return;
    this.activity.currentNewsInfo = ((FlowNewsinfo)intent.getParcelableExtra("extra_info"));
    // Missing position extras default to 0, which selects the first group and the first block.
    this.activity.newsPosition = intent.getIntExtra("extra_position", 0);
    this.activity.blockPosition = intent.getIntExtra("extra_itemposition", 0);
    this.activity.sourceClass = intent.getStringExtra("extra_class");
    if (!this.activity.sourceClass.equalsIgnoreCase("RssHomeActivity"))
      return;

    ArrayList<ArrayList<FlowNewsBlock>> blocks = RssHomeActivity.getBlocks(this.activity);
    // newsPosition must index an existing group: with 3 groups only 0 to 2 pass, since 3 < 1 + 3
    // rejects position 3.
    if ((blocks == null) || (blocks.size() < 1 + this.activity.newsPosition) || (this.activity.newsPosition < 0))
    {
      this.activity.logger.i("flowNewsList is null !!!");
      return;
    }
    ArrayList<FlowNewsBlock> blockGroup = blocks.get(this.activity.newsPosition);
    if ((blockGroup == null) || (blockGroup.size() < 1 + this.activity.blockPosition) || (this.activity.blockPosition < 0))
    {
      this.activity.logger.i("flowNewsBlocks is null !!!");
      return;
    }
    FlowNewsBlock block = blockGroup.get(this.activity.blockPosition);
    if (block == null)
    {
      this.activity.logger.i("flowNewsBlock is null !!!");
      return;
    }
    ArrayList<FlowNewsinfo> newsinfos = block.getNewsinfos();
    if ((newsinfos == null) || (newsinfos.size() < 1))
    {
      this.activity.logger.i("flowNewsinfos is null !!!");
      return;
    }
    // Only the first article of the block is updated, and the change is made on that object in
    // place.
    FlowNewsinfo newsinfo = newsinfos.get(0);
    newsinfo.ifread = this.activity.currentNewsInfo.ifread;
    newsinfo.cnum = this.activity.currentNewsInfo.cnum;
    newsinfo.rnum = this.activity.currentNewsInfo.rnum;
    newsinfos.set(0, newsinfo);
  }
}
