/*
 * Defines the calls a news detail screen answers: user actions such as back, share, collect,
 * refresh and page selection, the load and update of a FlowNewsDetail, and showing its TopicDao,
 * RssInfo, related news, comment count, loading end and error.
 */
package com.alnedex.xiaozhi.detail;

import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.TopicDao;
import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;

public interface DetailView {

	void onBack();

	void onShare();

	void onCollect();

	void onDetailLoaded(FlowNewsDetail detail);

	void onDetailUpdated(FlowNewsDetail detail);

	void hideLoading();

	void showDetail(FlowNewsDetail detail);

	void showTopic(TopicDao topic);

	void showRss(RssInfo rss);

	void showRelatedNews(ArrayList<FlowNewsinfo> newsList);

	void showError();

	void onRefresh();

	void showCommentCount(int count);

	void onPageSelected(int position);

}
