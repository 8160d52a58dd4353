/*
 * Opens NewsDetailWebViewActivity for a tapped link, passing the news item as a parcelable under
 * "extra_info" and the link under "url".
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.detail.ui.NewsDetailWebViewActivity;

class WebViewClickListener implements View.OnClickListener{
	final NewsDetailContent owner;
	final FlowNewsinfo newsInfo;
	final String url;
	WebViewClickListener(NewsDetailContent context,FlowNewsinfo news,String s){
		owner=context;
		newsInfo=news;
		url=s;
	}

	@Override
	public void onClick(View v) {
		// Asks the grandparent and parent not to intercept touches before the new screen starts,
		// checking each for null so a view without them does not fail.
		if (v.getParent() != null && v.getParent().getParent() != null) {
			v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		Intent it = new Intent(owner.context, NewsDetailWebViewActivity.class);
		Bundle b = new Bundle();
		b.putParcelable("extra_info", newsInfo);
		it.putExtras(b);
		it.putExtra("url", url);
		owner.context.startActivity(it);
	}

}
