/*
 * Handles the actions of a loaded news detail screen: more menu, share panel, favorites, link
 * copying, feedback and subscription. setDetail must supply a loaded detail before the more or
 * share menus open, and it also seeds the favorite flag that toggleFavorite flips. Menu clicks
 * come back through MoreDialogListener, ShareListener and RetryListener, which read the
 * package-private fields. Favorite requests report back through FavoriteAddCallback and
 * FavoriteRemoveCallback.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.CommentCallback;
import com.alnedex.xiaozhi.detail.ui.NewsDetailActivity;
import com.alnedex.xiaozhi.detail.ui.view.MoreBottomDialog;
import com.alnedex.xiaozhi.detail.ui.view.MoreBottomDialogBuilder;
import com.alnedex.xiaozhi.detail.ui.view.SelectionDialog;
import com.alnedex.xiaozhi.detail.ui.view.SharePanel;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailPresenter {

	CommonLog log = LogFactory.createLog();

	Context context = null;
	CommentCallback view = null;

	FlowNewsinfo newsInfo = null;
	FlowNewsDetail detail = null;

	/**
	 * The flag starts true and is reset from collectFlg in setDetail. While it is true,
	 * toggleFavorite removes the favorite.
	 */
	private boolean isFavorite = true;// 是否收藏
	private boolean isRss = true;
	private MoreBottomDialog moreDialog = null;
	private MoreBottomDialogBuilder moreDialogHolder = null;
	private PiflowInfoManager piflowManager = null;
	private RssInfo rssInfo = null;

	public NewsDetailPresenter(Context context, CommentCallback view, FlowNewsinfo newsInfo) {

		this.context = context;
		this.view = view;
		this.newsInfo = newsInfo;
	}

	public void setDetail(FlowNewsDetail detail) {

		this.detail = detail;
		if (null != detail) {
			// A collectFlg of 1 sets the flag to false, so the next toggleFavorite adds. Any other
			// value sets it true, so the next toggle removes.
			isFavorite = 1 == detail.collectFlg ? false : true;
			isRss = newsInfo.rssid > 0 ? true : false;
		}
	}

	public FlowNewsDetail getDetail() {

		return detail;
	}

	public void showMoreDialog() {

		// The more menu needs a loaded detail, because its copy-link item reads detail.
		if (null == detail) {
			log.i("FlowNewsDetail is null");
			return;
		}

		// The builder and the dialog are built once and reused together.
		if (null == moreDialogHolder || null == moreDialog) {
			moreDialogHolder = new MoreBottomDialogBuilder(context, newsInfo, new MoreDialogListener(this));
			moreDialog = moreDialogHolder.createDialog();
		}

		moreDialog.show();
	}

	public void showShareDialog() {

		if (null == detail) {
			log.i("FlowNewsDetail is null");
			return;
		}

		SharePanel sharePanel = new SharePanel(context, new ShareListener(this));
		sharePanel.show().show();
	}

	public void toggleFavorite() {

		// The flag flips as soon as the request is sent, without waiting for the reply.
		if (isFavorite) {
			removeFavorite();
			isFavorite = false;
		} else {
			addFavorite();
			isFavorite = true;
		}
	}

	public void addFavorite() {

		// Nothing is sent without a news item or with id 0. The manager takes a list, so the
		// single item is wrapped in one.
		if (null == newsInfo || 0 == newsInfo.id) {
			return;
		}

		List<CollectionsInfo> list = new ArrayList<CollectionsInfo>();
		CollectionsInfo info = new CollectionsInfo();
		info.id = newsInfo.id;
		info.type = newsInfo.type;
		list.add(info);
		piflowManager = PiflowInfoManager.getInstance(context.getApplicationContext(), NewsDetailActivity.class.getName());
		piflowManager.saveFav(list, new FavoriteAddCallback(this));
	}

	public void removeFavorite() {
		if (null == newsInfo || 0 == newsInfo.id) {
			return;
		}

		List<CollectionsInfo> list = new ArrayList<CollectionsInfo>();
		CollectionsInfo info = new CollectionsInfo();
		info.id = newsInfo.id;
		info.type = newsInfo.type;
		list.add(info);
		piflowManager = PiflowInfoManager.getInstance(context.getApplicationContext(), NewsDetailActivity.class.getName());
		piflowManager.deleteFav(list, new FavoriteRemoveCallback(this));
	}

	public void copyLink(FlowNewsDetail detail) {

		// Context is cast to Activity so the work is skipped once the activity is finishing.
		if (null == context || ((Activity) context).isFinishing()) {
			return;
		}
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard is written only for a non-empty url.
		if (null != detail && !TextUtils.isEmpty(detail.url)) {
			clipboardManager.setText(detail.url);
		}
		ToastUtils.showLong(context.getApplicationContext(), context.getResources().getString(R.string.copy_link_ok));
	}

	public void showFeedbackDialog() {
		SelectionDialog dialog = new SelectionDialog(context, new RetryListener(this));
		dialog.createDialog().show();
	}

	public void release() {

		// Unregisters under the activity name used when piflowManager was obtained in addFavorite
		// or removeFavorite.
		if (null != piflowManager) {
			piflowManager.unRegister(NewsDetailActivity.class.getName());
		}
		if (null != view) {
			view = null;
		}
	}
	
	public void addRss() {

		// SourceManager is obtained under this class's name, and the add is made only when rssInfo
		// holds a value.
		SourceManager manager = SourceManager.getInstance(context, getClass().getName());
		if (rssInfo != null) {
			manager.addRss(rssInfo);
		} else {
			log.i("RssInfo is null");
		}
	}

}
