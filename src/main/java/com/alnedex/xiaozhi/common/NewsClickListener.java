/*
 * Opens the detail screen that fits a clicked news item and passes the item along as a Parcelable.
 * The screen is chosen by the item's action code, its id and whether its html is non-empty. The
 * position and extra class name are sent only when the class name is non-null, so a screen that
 * reads them must allow for their absence. updateArguments replaces all four stored values so that
 * one listener can be pointed at another item.
 */
package com.alnedex.xiaozhi.common;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.detail.ui.NewsDetailActivity;
import com.alnedex.xiaozhi.detail.ui.NewsDetailH5Activity;
import com.alnedex.xiaozhi.detail.ui.NewsDetailWebViewActivity;

public class NewsClickListener implements View.OnClickListener {
	private FlowNewsinfo newsinfo;
	private Context context;
	private int position;
	private String extraClass;

	public NewsClickListener(Context context, FlowNewsinfo newsinfo,
			int position, String extraClass) {
		this.newsinfo = newsinfo;
		this.context = context;
		this.position = position;
		this.extraClass = extraClass;
	}

	public void updateArguments(Context context, FlowNewsinfo newsinfo,
			int position, String extraClass) {
		this.newsinfo = newsinfo;
		this.context = context;
		this.position = position;
		this.extraClass = extraClass;
	}

	@Override
	public void onClick(View v) {
		// 被点击过就标记已读
		if (newsinfo != null) {
			int action = newsinfo.action;
			String html = newsinfo.html;
			long infoid = newsinfo.id;
			// The item is marked read before any check, so it stays marked even when no screen
			// opens, for example with action 0 and id 0.
			newsinfo.ifread = 1;
			// Action 0 needs a non-zero id, action 2 needs a non-zero id and non-empty html, and
			// action 1 needs only non-empty html. Any other code prefers the id-based screen and
			// falls back to the H5 screen when the id is 0; for example, action 5 with id 0 and
			// html set opens the H5 screen.
			if (action == 0) {
				if (0 != infoid) {
					Intent intent = new Intent(context,
							NewsDetailActivity.class);
					intent.putExtra("extra_info", (Parcelable) newsinfo);
					if (extraClass != null) {
						intent.putExtra("extra_position", position);
						intent.putExtra("extra_class", extraClass);
					}
					context.startActivity(intent);
				}
			} else if (action == 2) {
				if (0 != infoid) {
					if (html != null
							&& !html.equalsIgnoreCase("")) {
						Intent intent = new Intent(context,
								NewsDetailWebViewActivity.class);
						intent.putExtra(
								"extra_info",
								(Parcelable) newsinfo);
						if (extraClass != null) {
							intent.putExtra("extra_position", position);
							intent.putExtra("extra_class", extraClass);
						}
						context.startActivity(intent);
					}
				}
			} else if (action == 1) {
				if (html != null
						&& !html.equalsIgnoreCase("")) {
					Intent intent = new Intent(context,
							NewsDetailH5Activity.class);
					intent.putExtra(
							"extra_info",
							(Parcelable) newsinfo);
					if (extraClass != null) {
						intent.putExtra("extra_position", position);
						intent.putExtra("extra_class", extraClass);
					}
					context.startActivity(intent);
				}
			} else {
				if (0 != infoid) {
					Intent intent = new Intent(context,
							NewsDetailActivity.class);
					intent.putExtra("extra_info", (Parcelable) newsinfo);
					if (extraClass != null) {
						intent.putExtra("extra_position", position);
						intent.putExtra("extra_class", extraClass);
					}
					context.startActivity(intent);
				} else {
					if (html != null
							&& !html.equalsIgnoreCase("")) {
						Intent intent = new Intent(context,
								NewsDetailH5Activity.class);
						intent.putExtra(
								"extra_info",
								(Parcelable) newsinfo);
						if (extraClass != null) {
							intent.putExtra("extra_position", position);
							intent.putExtra("extra_class", extraClass);
						}
						context.startActivity(intent);
					}
				}
			}
		}
	}

}
