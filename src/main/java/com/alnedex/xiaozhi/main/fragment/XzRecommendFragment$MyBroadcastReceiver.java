/*
 * Receives the broadcast that XzRecommendFragment registers in onCreate and copies a clicked
 * item's read flag and counters back into the fragment's newsList. The three extras are always
 * stored on the fragment. The list entry is changed only when extra_class equals
 * XzRecommendFragment, ignoring case, and extra_position is a valid index.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.alnedex.se.model.flownew.FlowNewsinfo;

public class XzRecommendFragment$MyBroadcastReceiver extends BroadcastReceiver
{
	final XzRecommendFragment fragment;

	public XzRecommendFragment$MyBroadcastReceiver(XzRecommendFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent != null)
		{
			FlowNewsinfo info;
			int position;
			String className;
			// Unmarshalling a parcelable extra can throw a RuntimeException; in that case the
			// click fields stay unchanged. A missing position reads as 0, and a parcelable of
			// another type becomes null.
			try
			{
				Parcelable extra = intent.getParcelableExtra("extra_info");
				info = (extra instanceof FlowNewsinfo) ? (FlowNewsinfo) extra : null;
				position = intent.getIntExtra("extra_position", 0);
				className = intent.getStringExtra("extra_class");
			} catch (RuntimeException e)
			{
				this.fragment.log5.e("Exception e: " + e.toString());
				return;
			}
			this.fragment.clickedNewsinfo = info;
			this.fragment.clickedPosition = position;
			this.fragment.clickedClass = className;
			if ("XzRecommendFragment".equalsIgnoreCase(this.fragment.clickedClass))
			{
				// Position p passes only when 0 <= p < size; for a list of 5, positions 0 to 4
				// pass.
				if ((this.fragment.newsList != null)
						&& (this.fragment.newsList
								.size() >= this.fragment.clickedPosition + 1)
						&& (this.fragment.clickedPosition >= 0))
				{
					FlowNewsinfo flownewsinfo = this.fragment.newsList
							.get(this.fragment.clickedPosition);
					if (flownewsinfo == null || this.fragment.clickedNewsinfo == null)
						this.fragment.log5.i("flowNewsBlocks is null !!!");
					else
					{
						flownewsinfo.ifread = this.fragment.clickedNewsinfo.ifread;
						flownewsinfo.cnum = this.fragment.clickedNewsinfo.cnum;
						// cnum was overwritten just above, so the new cnum is compared with the
						// old rnum. Old rnum 10 and cnum 12 give rnum 12; cnum 8 takes the
						// broadcast's rnum instead.
						if (flownewsinfo.cnum > flownewsinfo.rnum)
						{
							flownewsinfo.rnum = this.fragment.clickedNewsinfo.cnum;
						} else
						{
							flownewsinfo.rnum = this.fragment.clickedNewsinfo.rnum;
						}
						this.fragment.newsList.set(
								this.fragment.clickedPosition, flownewsinfo);
					}
				} else
				{
					this.fragment.log5.i("flowNewsList is null !!!");
				}
			}
		}
	}
}
