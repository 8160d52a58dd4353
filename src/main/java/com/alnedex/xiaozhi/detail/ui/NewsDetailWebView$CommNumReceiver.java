/*
 * Listens for broadcasts that carry a comment count, and copies that count into the owning detail
 * screen's news info and its comment-count label.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.core.utils.StringUtils;

public class NewsDetailWebView$CommNumReceiver extends BroadcastReceiver
{

	/**
	* The Activity.
	*/
	final NewsDetailWebView activity;

	/**
	* Creates a new BroadcastReceiver for the given activity.
	*
	* @param act
	*               the Activity
	*/
	public NewsDetailWebView$CommNumReceiver(final NewsDetailWebView act)
	{
		super();
		this.activity = act;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{

		if (null != intent)
		{
			// If the intent lacks the count extra, the current count is passed as the default, so
			// the stored value stays the same.
			NewsDetailWebView.getNewsInfo(activity).cnum = intent.getIntExtra("comm_num", NewsDetailWebView.getNewsInfo(activity).cnum);
			activity.commentNumText.setText(StringUtils.getNum(NewsDetailWebView.getNewsInfo(activity).cnum));
		}
	}

}
