package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

/**
 * A news detail for the older web detail screen: its comment count and recommended news (copied
 * into the older model the screen reads) are shown, then the page and its comments load.
 */
class DetailCallback extends DownloadCallback<FlowNewsDetail> {
	private final NewsDetailWebView activity;

	DetailCallback(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(FlowNewsDetail detail) {
		// A closing screen ignores the result. A null detail is handled as a failure and shows the
		// error text.
		if (activity.isFinishing()) {
			return;
		}
		if (detail == null) {
			onFailure("no detail");
			return;
		}
		// The screen reads the older model, so the fields it needs are copied over one by one.
		com.alnedex.se.model.FlowNewsDetail older = new com.alnedex.se.model.FlowNewsDetail();
		older.setUrl(detail.url);
		older.setSurl(detail.surl);
		older.setCommNum(detail.commNum);
		older.setCollectFlg(detail.collectFlg);
		older.setIscomm(detail.iscomm);
		older.setStatus(detail.status);
		ArrayList<com.alnedex.se.model.FlowNewsinfo> infos = new ArrayList<com.alnedex.se.model.FlowNewsinfo>();
		// Without recommendations there is still one block, holding an empty list.
		if (detail.recommendList != null) {
			for (com.alnedex.se.model.flownew.FlowNewsinfo info : detail.recommendList) {
				infos.add(toOlderInfo(info));
			}
		}
		FlowNewsBlock block = new FlowNewsBlock();
		block.setNewsinfos(infos);
		ArrayList<FlowNewsBlock> blocks = new ArrayList<FlowNewsBlock>();
		blocks.add(block);
		older.setRecommendList(blocks);

		// Count and recommendations come first, then the page. Comments are fetched only after a
		// successful detail.
		activity.setCommentCount(detail.commNum);
		activity.showRecommendList(older);
		activity.loadWebPage();
		NewsDetailWebView.accessFetchComments(activity);
	}

	@Override
	public void onFailure(String msg) {
		activity.log.e("news detail: " + msg);
		// The failure is always logged, but the error text only shows while the screen stays open.
		if (!activity.isFinishing()) {
			NewsDetailWebView.accessShowErrorMessage(activity, activity.getString(R.string.loading_error_text));
		}
	}

	/** The fields of a news item that the older screens show and open it with. */
	static com.alnedex.se.model.FlowNewsinfo toOlderInfo(com.alnedex.se.model.flownew.FlowNewsinfo info) {
		// Fields not listed here keep whatever a new older model holds.
		com.alnedex.se.model.FlowNewsinfo older = new com.alnedex.se.model.FlowNewsinfo();
		older.id = info.id;
		older.type = info.type;
		older.title = info.title;
		older.src = info.src;
		older.tm = info.tm;
		older.time = info.time;
		older.cnum = info.cnum;
		older.rnum = info.rnum;
		older.desc = info.desc;
		older.action = info.action;
		older.html = info.html;
		older.ua = info.ua;
		older.rf = info.rf;
		older.bp = info.bp;
		older.opw = info.opw;
		older.ifread = info.ifread;
		return older;
	}
}
