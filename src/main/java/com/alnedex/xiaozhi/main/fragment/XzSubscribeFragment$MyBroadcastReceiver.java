/*
 * Applies item updates broadcast from elsewhere in the app to this fragment's news list. The
 * intent's item, position and class tag are first stored on the fragment. Only when the tag is
 * XzSubscribeFragment is the entry at that position patched in place. onResume later sees the
 * non-null pendingNewsinfo, redraws the adapter and clears it.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.se.model.flownew.FlowNewsinfo;

public class XzSubscribeFragment$MyBroadcastReceiver extends BroadcastReceiver
{
  public XzSubscribeFragment$MyBroadcastReceiver(XzSubscribeFragment fragment)
    {
    super();
    this.fragment = fragment;
  }
  
public void onReceive(Context context, Intent intent)
  {
    if (intent == null)
      return;
    this.fragment.pendingNewsinfo = ((FlowNewsinfo)intent.getParcelableExtra("extra_info"));
    this.fragment.pendingPosition = intent.getIntExtra("extra_position", 0);
    this.fragment.extraClass = intent.getStringExtra("extra_class");
    if (this.fragment.extraClass.equalsIgnoreCase("XzSubscribeFragment"))
    {
      // Rejects positions outside the list: with 3 items, position 3 fails because 3 < 3 + 1.
      if ((XzSubscribeFragment.getNewsList(this.fragment) == null) || (XzSubscribeFragment.getNewsList(this.fragment).size() < 1 + this.fragment.pendingPosition) || (this.fragment.pendingPosition < 0))
      {
    	  XzSubscribeFragment.getLog(this.fragment).i("flowNewsList is null !!!");
        return;
      }
      FlowNewsinfo newsinfo = (FlowNewsinfo)XzSubscribeFragment.getNewsList(this.fragment).get(this.fragment.pendingPosition);
      if (newsinfo == null)
      {
        XzSubscribeFragment.getLog(this.fragment).i("flowNewsBlocks is null !!!");
        return;
      }
      newsinfo.ifread = this.fragment.pendingNewsinfo.ifread;
      newsinfo.cnum = this.fragment.pendingNewsinfo.cnum;
      // rnum takes the new cnum when that exceeds the old rnum, and otherwise the incoming rnum;
      // e.g. cnum 5 with an old rnum of 3 gives rnum 5.
      if (newsinfo.cnum > newsinfo.rnum)
        newsinfo.rnum = this.fragment.pendingNewsinfo.cnum;
      else
        newsinfo.rnum = this.fragment.pendingNewsinfo.rnum;
      XzSubscribeFragment.getNewsList(this.fragment).set(this.fragment.pendingPosition, newsinfo);
      return;
    }
  }

final XzSubscribeFragment fragment;
}
