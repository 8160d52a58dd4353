/*
 * Loads the full detail of one news item for the detail screen. loadDetail checks the network,
 * resets the shown comment count and asks PiflowInfoManager for the detail. DetailLoadCallback
 * stores the reply back here through setDetail and pushes it to the view. syncRss sends a
 * subscription change, and release unregisters both managers and drops the view so late replies
 * stop.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.content.Context;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.detail.DetailView;
import com.alnedex.xiaozhi.detail.ui.NewsDetailActivity;

public class NewsDetailLoader {

	CommonLog log = LogFactory.createLog();

	DetailView view = null;
	Context context = null;

	FlowNewsinfo newsInfo = null;
	private FlowNewsDetail detail = null;
	private PiflowInfoManager piflowManager = null;
	private SourceManager sourceManager = null;

	public NewsDetailLoader(Context context, DetailView view, FlowNewsinfo newsInfo) {
		this.context = context;
		this.view = view;
		this.newsInfo = newsInfo;
	}

	public FlowNewsDetail getDetail() {
		return detail;
	}

	public void setDetail(FlowNewsDetail detail) {
		this.detail = detail;
	}

	public void loadDetail() {

		// Without a network no request is made, and the view is told to show its refresh state
		// instead.
		if (!NetWorkUtil.isNetworkAvailable(context.getApplicationContext())) {

			view.onRefresh();
			log.i("Network is error");
			return;
		}

		view.showCommentCount(0);

		int type = newsInfo.type;
		piflowManager = PiflowInfoManager.getInstance(context.getApplicationContext(), NewsDetailActivity.class.getName());
		piflowManager.getFlowinfoDetail(new DetailLoadCallback(this), String.valueOf(newsInfo.id), type);
	}

	public void syncRss(RssInfo info) {

		sourceManager = SourceManager.getInstance(context, NewsDetailLoader.class.getName());
		// The second argument is true only when info is not yet subscribed (isSubs 0).
		sourceManager.synToServer(info, (info.isSubs == 0));
	}

	public void release() {

		// Each manager is unregistered under the key it was obtained with: the activity name for
		// PiflowInfoManager and this class's name for SourceManager.
		if (null != piflowManager) {
			piflowManager.unRegister(NewsDetailActivity.class.getName());
		}
		if (null != sourceManager) {

			sourceManager.unRegister(NewsDetailLoader.class.getName());
		}
		if (null != view) {

			view = null;
		}
	}

}
