/*
 * Handles the news detail reply for NewsDetailLoader. A detail with status 0 is stored in the
 * loader and pushed to the view in steps: body, related news, comment count, topic, subscription
 * offer and share. Any other status shows the error state, and a request failure hides the loading
 * indicator.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNewsDetail;

class DetailLoadCallback extends DownloadCallback {

	final NewsDetailLoader owner;

	         DetailLoadCallback(NewsDetailLoader newsdetailloader) {
		owner = newsdetailloader;
		
	}

	@Override
	public void onSuccess(Object object) {

		onDetailLoaded((FlowNewsDetail) object);
	}

	public void onDetailLoaded(FlowNewsDetail detail) {

		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
			return;
		}

		if (null == owner.view) {
			owner.log.e("null == mView");
			return;
		}

		// A null detail is only logged, and the view is not touched.
		if (null != detail) {

			if (0 == detail.status) {
				owner.setDetail(detail);
				owner.view.showDetail(detail);
				owner.view.onDetailLoaded(detail);
				if (detail.recommendList != null && detail.recommendList.size() > 0) {
					owner.view.showRelatedNews(detail.recommendList);
				}

				// The larger of the list's and the detail's comment counts is used. For example,
				// cnum 12 and commNum 15 give 15, while cnum 20 and commNum 15 give 20.
				if (owner.newsInfo.cnum < detail.commNum) {
					owner.view.onPageSelected(detail.commNum);
				} else {
					owner.view.onPageSelected(owner.newsInfo.cnum);
				}

				owner.view.onDetailUpdated(detail);
				if (detail.topic != null && !TextUtils.isEmpty(detail.topic.title)) {
					owner.view.showTopic(detail.topic);
				}
				// The subscription offer appears only for a source with id above 0 that is not yet
				// subscribed (isSubs 0).
				if (detail.rssdata != null && detail.rssdata.id > 0 && detail.rssdata.isSubs == 0) {
					owner.view.showRss(detail.rssdata);
				}
				owner.view.onShare();

			} else {
				owner.view.showError();
			}

		} else {
			owner.log.i("load news detail is null");
		}
	}

	@Override
	public void onFailure(String s) {

		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
			return;
		}

		if (null == owner.view) {
			owner.log.e("null == mView");
			return;
		}
		owner.view.hideLoading();
	}
}
