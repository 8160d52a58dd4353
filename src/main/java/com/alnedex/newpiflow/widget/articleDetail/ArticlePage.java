/*
 * Hosts one news article inside a paged detail screen, showing either a native article layout
 * (action 0) or a web-link layout (action 2) that is inflated on demand from a ViewStub.
 * changebyInfo binds the article and starts loading; detail data comes from the DataPool memory
 * cache or from PiflowInfoManager, and every outcome is posted through UiHandler to
 * requestDataSucess, requestDataFail or requestDataNetError. Those handlers update the inner
 * layout, the footer toolbar and the scroll view's pull-up reload flag. Pager callbacks
 * (onPageSelected, onPageScrollStateChanged) track whether this page is the visible one, which
 * controls lazy loading, image requests, read reporting and reading-duration statistics. Activity
 * lifecycle calls (onResume, onPause, release) reapply theme and font settings and save duration
 * data.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alnedex.newpiflow.NewsDetailActivity;
import com.alnedex.newpiflow.biz.UpdateDetailDurationBiz;
import com.alnedex.newpiflow.controller.CollectionDataPool;
import com.alnedex.newpiflow.model.DataPool;
import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.newpiflow.uiLogic.ArticleToolBarLogic;
import com.alnedex.newpiflow.widget.main.PiflowView;
import com.alnedex.newpiflow.widget.newsdetail.ShrareGirdFragment;
import com.alnedex.newpiflow.widget.other.DetailMoreSettingDialog;
import com.alnedex.se.CommentManager;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.event.Event;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.tools.Tools;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Receives toolbar events (comment submitted, share, settings) from the footer bar, which gets
 * this page as its listener in requestDataSucess.
 */
public class ArticlePage extends RelativeLayout implements ArticleToolBarLogic.ToolBarListener {
	private final String TAG = "ArticlePage";
	private ArticlePageFootBar articlePageFootBar;
	private ArticleScrollLayout scrollLayout;
	private ArticleH5Layout h5Layout;
	private ArticleScrollView scrollView;
	private FlowNewsinfo flowNewsinfo;
	/**
	 * Static, so every page instance shares one flag; it is set from the pager scroll state in
	 * onPageScrollStateChanged.
	 */
	public static boolean isScrolling;
	private boolean isLoading;
	/**
	 * Static theme shared by all pages: 0 means the day background, and any other value means
	 * night.
	 */
	public static int theme;
	private int currentPosition; // 当前实际显示的Page position
	protected PiflowInfoManager piflowInfoManager;
	private int fontSize;
	/**
	 * Static hot-comment count, overwritten by whichever page's comment request finishes last.
	 */
	public static int commNum = 0;
	private int fromWhere; // 用于统计功能使用
	/**
	 * Copied from the article's action in changebyInfo: 0 selects the native scrollLayout, 2
	 * selects the web h5Layout, and other values inflate neither layout.
	 */
	private int infoAction;
	private int selfPosition; // 用于滑动页面更新信息
	/**
	 * True only while selfPosition equals the pager's current position; image loading, ad checks
	 * and read or duration reporting are all gated on it.
	 */
	private boolean selfShowing; // 用于页自面显示状态判断
	/**
	 * Starts false and is set true only after a failed or network-error load, so reLoadDetailData
	 * does nothing until a load has failed.
	 */
	private boolean canReload;
	private boolean isClick;
	private UiHandler uiHandler; // 更新UI的handler
	private FlowNewsDetail currentDetail;
	/**
	 * Once true, requestDetailData returns immediately, so a successfully loaded article is never
	 * requested again.
	 */
	private boolean loadSuccess;
	private ShrareGirdFragment shareFragment;
	private UpdateDetailDurationBiz updateDetailDurationBiz;

	public ArticlePage(Context context) {
		super(context);
		init();
	}

	public ArticlePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ArticlePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ArticleScrollView getScrollView() {
		return scrollView;
	}

	public ArticleScrollLayout getScrollLayout() {
		return scrollLayout;
	}

	/**
	 * The UiHandler is created first because later load callbacks post to it; the scroll view's
	 * callbacks are wired before the footer bar is looked up.
	 */
	private void init() {
		// 处理更新UI
		uiHandler = new UiHandler(this);
		// Reads the persisted theme with 0 (day) as the default and stores it in the static field
		// for all pages.
		theme = Tools.getInformain("theme", 0, getContext());
		inflate(getContext(), R.layout.ya_detail_page, this);
		setBgColor(theme);
		scrollView = (ArticleScrollView) this
				.findViewById(R.id.ya_detail_scrollview);
		scrollView.setmMoveUpCallBack(new ArticleScrollView.MoveUpCallBack() {

			@Override
			public void onStartMoveUpCallBack() {
			}

			@Override
			public void onScrollChange(int l, int t, int oldl, int oldt) {
			}

			@Override
			public void onScrollChange(int sy, float detaY) {
			}

			@Override
			public void onScrollChange(boolean enableScroll) {
				
			}

			@Override
			public void onScrollBottom() {
				// Shows the comment area at the bottom only after a detail with a non-empty type
				// list has been stored, which happens in requestDataSucess.
				if(currentDetail!=null&&currentDetail.getNewsTypeList()!=null&&currentDetail.getNewsTypeList().size()!=0){
					if(scrollLayout!=null){
						scrollLayout.showCommentView(false, null, currentDetail.getCommNum(),currentDetail.getIscomm());
					}
					// The web layout shows comments only after a successful load; the native
					// layout has no such check.
					if(loadSuccess&&h5Layout!=null){
						h5Layout.showCommentView(false, null, currentDetail.getCommNum(),currentDetail.getIscomm());
					}
				}
			}
			
			@Override
			public void onMoveUpCallBack() {
				// A pull-up gesture on the scroll view retries the load, but only when canReload
				// and the network allow it.
				reLoadDetailData();
			}
		});
		articlePageFootBar = (ArticlePageFootBar) this
				.findViewById(R.id.ya_detail_page_footbar);
		updateDetailDurationBiz = UpdateDetailDurationBiz.getInstance();
	}

	private void setBgColor(int theme) {
		if (theme == 0)
			this.setBackgroundColor(getResources().getColor(
					R.color.detail_background_day));
		else
			this.setBackgroundColor(getResources().getColor(
					R.color.detail_background_night));
	}

	/**
	 * Must be called before the page is used: it records the position, source and font, picks the
	 * layout for the action, and initialises the footer bar for every action.
	 */
	public void changebyInfo(ImageLoader bitmapUtils,
							 HashMap<String, Bitmap> bitmapCache, PiflowInfoManager piflowInfoManager,
							 int position, int currentPage, FlowNewsinfo info, int fromWhere,
							 int font, View detailHeaderBar) {
		this.piflowInfoManager = piflowInfoManager;
		this.selfPosition = position;
		this.currentPosition = currentPage;
		// This only ever sets selfShowing to true; it is cleared later by onPageSelected.
		if (selfPosition == currentPosition) {
			selfShowing = true;
		}
		this.flowNewsinfo = info;
		this.fromWhere = fromWhere;
		this.fontSize = font;
		this.infoAction = flowNewsinfo.getAction();
		switch (infoAction) {
		case 0: // 正常新闻类型显示
			// Inflates scrollLayout from its stub first, because it is null until then and the
			// next call uses it.
			initNomarl();
			scrollLayout.changebyInfo(piflowInfoManager, bitmapUtils,
					bitmapCache, position, info, fromWhere,fontSize);
			LogTools.showLog("zjj", "--------------changebyInfo requestDetailData------------");
			requestDetailData();
			break;

		case 2:// 链接类型
			// Link pages turn off the scroll view animation and load through the web layout
			// instead of requestDetailData.
			scrollView.setEnableAnim(false);
			initH5View(bitmapUtils, bitmapCache, piflowInfoManager, info,
					detailHeaderBar);
			break;
		default:
			break;
		}
		//需要对FoolBar进行初始化
		articlePageFootBar.initData(flowNewsinfo);
	}
	private void initNomarl() {
		ViewStub stub = (ViewStub) this
				.findViewById(R.id.ya_detail_articleScrollLayout_vs);
		// Once inflated, the stub is replaced in the hierarchy and findViewById returns null, so a
		// second call keeps the existing scrollLayout.
		if (null != stub) {
			scrollLayout = (ArticleScrollLayout) stub.inflate();
		}
	}

	private void initH5View(ImageLoader bitmapUtils,
			HashMap<String, Bitmap> bitmapCache,
			PiflowInfoManager piflowInfoManager, FlowNewsinfo info,
			View detailHeaderBar) {
		ViewStub stub = (ViewStub) this
				.findViewById(R.id.ya_detail_h5_layout_vs);
		if (null != stub) {
			h5Layout = (ArticleH5Layout) stub.inflate();
			h5Layout.changeByInfo(bitmapUtils, bitmapCache, piflowInfoManager,
					info, detailHeaderBar);
		}
	}

	/**
	 * Runs on the handler thread; a null detail or one with an empty type list is treated as a
	 * failure and allows a reload.
	 */
	private void requestDataSucess(FlowNewsDetail detail) {
		isLoading = false;
		if (null != detail && detail.getNewsTypeList() != null
				&& detail.getNewsTypeList().size() != 0) { // 类型列表为空视为错误数据
			loadSuccess = true;
			currentDetail = detail;
			Banner commentBanner = null;
			// After a good load, pull-up-to-reload is turned off; the two failure paths turn it
			// back on.
			scrollView.setCanMoveUp(false);
			switch (infoAction) {
			case 0:
				scrollLayout.loadDeatilDataSucess(detail);
				commentBanner = scrollLayout.getBannerCommentAd();
				break;
			case 2:
				h5Layout.loadDetailDataSucess(detail);
				commentBanner = h5Layout.getBannerCommentAd();
				break;
			default:
				break;
			}
			loadContentImg();
			// The footer switches from its loading state to the toolbar; the last flag is true
			// only when the article was opened from the recommendation source (fromWhere 2).
			articlePageFootBar.changeLoadingToToolBar(piflowInfoManager,
					flowNewsinfo, detail,
					this, fromWhere == 2, commentBanner);
			// Duration and read reporting happen now only if this page is visible; otherwise
			// onPageSelected does it when the page is shown.
			if (selfShowing) {
				recordDetailDurationInfo();
				uploadClick();
			}
		}else{
			canReload = true;
			requestDataFail();
		}
		
	}

	private void requestDataFail() {
		// isLoading is cleared so a later retry can pass the guard in requestDetailData.
		isLoading = false;
		loadSuccess = false;
		if (scrollLayout != null)
			scrollLayout.loadDeatilDataFail();
		scrollView.setCanMoveUp(true);
		articlePageFootBar.changeLoadingFailView();
	}

	private void requestDataNetError() {
		isLoading = false;
		loadSuccess = false;
		scrollView.setCanMoveUp(true);
		if (scrollLayout != null)
			scrollLayout.loadDeatilDataNetError();
		articlePageFootBar.changeLoadingToNoNet();
	}

	/**
	 * Shows the loading footer, then lets the web layout reload itself; a full detail request is
	 * made only when there is no h5Layout or reloadWeb returns false.
	 */
	public void reLoadDetailData() {
		if (!canReload || !NetWorkUtil.isNetworkAvailable(getContext())) {
			return;
		}
		articlePageFootBar.changeViewToLoading();
		if (null == h5Layout || !h5Layout.reloadWeb()) {
			LogTools.showLog("zjj", "--------------reLoadDetailData requestDetailData------------");
			requestDetailData();
		}
	}

	/**
	 * 加载详情数据,如果有缓存直接加载数据
	 */
	public void requestDetailData() {
		// Prevents overlapping requests and repeats after success; pager idle events can call this
		// many times.
		if (isLoading || loadSuccess) {
			return;
		}
		isLoading = true;
		FlowNewsDetail newsDetail = null;
		String from = "";
		LogTools.showLog("zjj", "loadData fromWhere：" + fromWhere);
		// Only the list source (0) checks the in-memory detail cache; the recommendation source
		// (2) skips the cache and tags the request with "recom".
		if (fromWhere == 0) {
			newsDetail = DataPool.newInstance().getDetailsMap()
					.get(flowNewsinfo.getId());
		} else if (fromWhere == 2) { // 如果是推荐，则添加标识
			from = "recom";
		}
			LogTools.showLog("zjj", "loadData newsDetail：" + newsDetail);
		if (newsDetail == null) {
			// 添加网络判断不再去请求数据等
			if (!NetWorkUtil.isNetworkAvailable(getContext())) {
				// With no network, the request is not sent; the NETERROR path resets isLoading and
				// enables reload.
				uiHandler.sendEmptyMessage(NETERROR);
				return;
			}
			this.piflowInfoManager.getFlowinfoDetail(
					new DownloadCallback<FlowNewsDetail>() {

						@Override
						public void onSuccess(FlowNewsDetail t) {
							// Only usable details are cached, but the result is still posted as
							// LOADSUCCESS so requestDataSucess can route bad data to the failure
							// path.
							if (t != null && t.getNewsTypeList() != null
									&& t.getNewsTypeList().size() != 0) {
								DataPool.newInstance().getDetailsMap()
										.put(flowNewsinfo.getId(), t);
							}
							LogTools.showLog("zjj", "onSuccess 获取到详情：" + t
									+ " 内存缓存size："
									+ DataPool.newInstance().getDetailsMap().size());
							// Results are posted to uiHandler, so the UI changes run on the looper
							// thread the handler was created on, not in the callback.
							Message msg = uiHandler
									.obtainMessage(LOADSUCCESS, t);
							msg.sendToTarget();
						}

						@Override
						public void onFailure(String strMsg) {
							LogTools.showLog("zjj", "onFailure 获取详情失败："+strMsg);
							loadFail();
						}

					}, flowNewsinfo.getId(), flowNewsinfo.getType(), from);
			// 获取热门评论数量
			CommentManager commentManager = CommentManager
					.getInstance(getContext());
			// The hot-comment request runs alongside the detail request and only updates the
			// shared count, so it does not affect isLoading or loadSuccess.
			commentManager.getHotComments(flowNewsinfo.getId(),
					flowNewsinfo.getType(), new DownloadCallback<List<Comment>>() {

						@Override
						public void onSuccess(List<Comment> t) {
							LogTools.showLogB("获取热门评论成功：" + t.size());
							commNum = t.size();

						}

						@Override
						public void onSuccess(List<Comment> t, String title) {
							LogTools.showLogB("获取热门评论成功：" + t.size()
									+ " title:" + title);
							// The two-argument success also broadcasts the new count as a string
							// through the notification centre with CHANGE_NUM_COMM.
							commNum = t.size();
							Bundle bundle = new Bundle();
							bundle.putString("commNum", commNum + "");
							NContext.getInstance()
									.getNotificationCenter()
									.postNotification(Event.CHANGE_NUM_COMM,
											bundle);
						}

						@Override
						public void onFailure(String strMsg) {
							LogTools.showLogB("获取热门评论失败：");
						}
					});
		} else {
			// Cached details still go through the handler, so cached and network results follow
			// the same success path.
			Message msg = uiHandler.obtainMessage(LOADSUCCESS, newsDetail);
			msg.sendToTarget();
		}
	}

	/**
	 * Called for every page when the pager selection changes, so each page works out for itself
	 * whether it is now the visible one.
	 */
	public void onPageSelected(int position) {
		this.currentPosition = position;
		if (selfPosition != currentPosition) {
			selfShowing = false;
		} else {
			selfShowing = true;
		}
		if (selfShowing && loadSuccess) { // 切换的页面是当前页且加载成功
			recordDetailDurationInfo();
			uploadClick();
		} else {
			// This runs whenever the page is not both visible and loaded, including the page being
			// left, so its reading duration is saved.
			saveDetailDurationInfo();
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Loading is deferred until the pager is idle; while dragging or settling, only the shared
	 * isScrolling flag changes.
	 */
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
			isScrolling = false;
			switch (infoAction) {
			case 0:
				LogTools.showLog("zjj", "--------------onPageScrollStateChanged requestDetailData------------");
				requestDetailData();
				// 请求头图
				loadHeadImg();
				// 请求内容图片
				loadContentImg();
				break;
			case 2:

				break;
			default:
				break;
			}

		} else {
			isScrolling = true;
		}
	}

	private void loadHeadImg() {
		scrollLayout.requestHeadImg();
	}

	public void moveHeadImage(float dx) {
		if (scrollLayout != null)
			scrollLayout.translateHeadView(dx);
	}

	/**
	 * 自己显示的情况下则根据是否为wifi请求图片
	 */
	private void loadContentImg() {
		// Pages that are not visible request no images; the Wi-Fi flag is passed to both layouts
		// so they can choose what to fetch.
		if (selfShowing) {
			boolean isWifi = NetWorkUtil.isWifiConnected(getContext());
			if (scrollLayout != null) {
				scrollLayout.requestImg(isWifi);
			}
			if (h5Layout != null) {
				h5Layout.requestImg(isWifi);
			}
		}
	}

	/**
	 * Stored for uploadClick (read type 0 versus 1 from the list) and for saveDetailDurationInfo.
	 */
	public void isClickPage(boolean isClick) {
		this.isClick = isClick;
	}

	/**
	 * 恢复时调用 1.刷新APP主题，字体大小 2.检查广告状态 3.统计阅读时长功能
	 * 
	 * @param theme
	 */
	public void onResume(int theme) {
		onResumeRecordDetailDurationInfo();
		checkScrollAdState();
		if (h5Layout != null) {
			h5Layout.webViewOnResume();
		}
		onResumeChangePageTheme(theme);
		onResumeChangePageTextSize();
	}

	/**
	 * Duration is saved before the toolbar's comment UI is dismissed and the web view is paused.
	 */
	public void onPause() {
		onPauseSaveDetailDurationInfo();
		onStopToolBarView();
		if (h5Layout != null) {
			h5Layout.webViewOnPause();
		}
	}

	private void onStopToolBarView() {
			articlePageFootBar.dissMissComm();
	}

	public void onDestroy() {

	}

	/**
	 * 回收内存 1.回收scrollLayout 2.回收h5Layout 3.回收articlePageFootBar
	 * 4.OtherUtils.recyleViewGroup(this); function：回收this
	 */
	public void release() {
		// Child layouts and the footer free their resources before OtherUtils recycles this view
		// group; the duration is saved last, which uses only flowNewsinfo fields.
		if (scrollLayout != null) {
			scrollLayout.recyleMemory();
		}
		if (h5Layout != null) {
			h5Layout.release();
		}
		if (articlePageFootBar != null) {
			articlePageFootBar.release();
		}
		OtherUtils.recyleViewGroup(this);
		saveDetailDurationInfo();
	}

	private void recordDetailDurationInfo() {
		// Goes through the shared UpdateDetailDurationBiz singleton, keyed by article id; the
		// matching save is saveDetailDurationInfo.
		updateDetailDurationBiz.recordDetailDurationInfo(flowNewsinfo.getId());
		LogTools.showLog("Duration", "recordDetailDurationInfo ");
	}

	private void onResumeRecordDetailDurationInfo() {
		// Requires a successful load, so a resume before the first load completes records nothing.
		if (selfShowing && loadSuccess) { // 第一次进入不统计
			recordDetailDurationInfo();
		}
		LogTools.showLog("Duration", "onResumeRecordDetailDurationInfo ");
	}

	private void saveDetailDurationInfo() {
		// The source, click flag and article type are sent with the id so the duration can be
		// attributed.
		updateDetailDurationBiz.saveDetailDurationInfo(fromWhere, isClick,
				flowNewsinfo.getType(), flowNewsinfo.getId());
		LogTools.showLog("Duration", "saveDetailDurationInfo ");
	}

	private void onPauseSaveDetailDurationInfo() {
		saveDetailDurationInfo();
		LogTools.showLog("Duration", "onPauseSaveDetailDurationInfo ");
	}

	private void saveDetailDurationTouchCount() {
		updateDetailDurationBiz
				.saveDetailDurationTouchCount(flowNewsinfo.getId());
		LogTools.showLog("Duration", "saveDetailDurationTouchCount ");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			saveDetailDurationTouchCount();
			LogTools.showLog("Duration", "MotionEvent.ACTION_DOWN ");
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	private void checkScrollAdState() {
		// Only the visible page rechecks ad state in whichever layouts exist.
		if (selfShowing) {
			if (scrollLayout != null) {
				scrollLayout.checkScrollAdState();
			}
			if (h5Layout != null) {
				h5Layout.checkScrollAdState();
			}
		}
	}

	@Override
	public void toolbarSubmitComm(List<Comment> t,int comm, boolean fromSubmit) {
		if(currentDetail!=null){
			currentDetail.setCommNum(comm);
		}
		LogTools.showLog("ArticlePage", "---toolbarSubmitComm----");
		if(scrollLayout != null)
		{
			scrollLayout.showCommentView(fromSubmit, t,comm,currentDetail.getIscomm());
		}
		if(h5Layout != null)
		{
			h5Layout.showCommentView(fromSubmit, t,comm,currentDetail.getIscomm());
		}
	}

	@Override
	public void toolbarClickShareBtn() {
		LogTools.showLog("ArticlePage", "---toolbarClickShareBtn----");
		initShareIntent();
	}

	@Override
	public void toolbarClickSettingBtn() {
		LogTools.showLog("ArticlePage", "---toolbarClickSettingBtn----");
		showSettingDialog();
	}

	private void initShareIntent() {
		// The share fragment is built once and reused, using the native layout's share bitmap when
		// there is one; the isAdded check stops it being shown twice.
		if (null == shareFragment) {
			Bitmap bitmap = null;
			if (scrollLayout != null) {
				bitmap = scrollLayout.getShareBitmap();
			}
			shareFragment = new ShrareGirdFragment(flowNewsinfo.getTitle(),
					null, bitmap, currentDetail.getSurl(), flowNewsinfo.getSrc(),
					flowNewsinfo.getYyTime());
		}
		if (!shareFragment.isAdded()) {
			shareFragment.show(((FragmentActivity) getContext())
					.getSupportFragmentManager(), "shareFragment");
		}
	}

	/**
	 * 展示设置弹框
	 */
	private void showSettingDialog() {
		// The dialog gets the current theme, comment flag and collection state, and its callbacks
		// feed back into this page.
		DetailMoreSettingDialog.Builder builder = new DetailMoreSettingDialog.Builder(getContext(),
				flowNewsinfo.getId(), flowNewsinfo.getType(),
				piflowInfoManager, 0, theme, currentDetail.getIscomm(), hasCollect(),
				new DetailMoreSettingDialog.MoreSettingTypeChange() {

					@Override
					public void changeTheme(int theme) {
						changePageTheme(theme);
					}

					@Override
					public void changeTextSize(int size) {
						changePageTextSize(size);
					}

					@Override
					public void collectFavorite(boolean isSave) {
						// Saves or removes the article in the CollectionDataPool singleton,
						// depending on the dialog's toggle.
						if (isSave) {
							CollectionDataPool
									.getInstance(getContext())
									.collect(
											flowNewsinfo);
						} else {
							CollectionDataPool
									.getInstance(getContext())
									.delCollect(
											flowNewsinfo);
						}
					}

					@Override
					public void informFavorite(int reportType) {
					}

					@Override
					public void apperFavorite(int apperType) {
						// Sends a like update with the fixed value 2 and the chosen type; every
						// callback result is ignored.
						ArticlePage.this.piflowInfoManager.updateLike(
								flowNewsinfo.getId(), 2, apperType,
								new DownloadCallback<Result>() {

									@Override
									public void onStart() {

									}

									@Override
									public void onSuccess(Result t) {

									}

									@Override
									public void onLoading(String speed,
											long fileSize, int persent) {

									}

									@Override
									public void onFailure(String strMsg) {

									}
								});
					}

				});
		DetailMoreSettingDialog dialog = builder.create();
		Window window = dialog.getWindow();
		// Anchored to the bottom, lp.y lifts the dialog to the footer height minus 4 pixels, and
		// the width is set to the full device width.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y=articlePageFootBar.getHeight()-4;
		lp.width = DeviceConfig.getDeviceWidth();
		dialog.show();
	}

	/**
	 * Does nothing if the theme is unchanged; otherwise it updates the static theme, persists it
	 * and pushes it to the layouts, footer and hosting activity.
	 */
	private void changePageTheme(int theme) {
		LogTools.showLog("ArticlePage", "changePageTheme ArticlePage.theme:"
				+ ArticlePage.theme + " theme:" + theme);
		if (ArticlePage.theme != theme) {
			ArticlePage.theme = theme;
			this.setBgColor(theme);
			Tools.setInformain("theme", theme, getContext());
			if(scrollLayout!=null){
				scrollLayout.changeTheme(theme);
			}
			if(h5Layout!=null){
				h5Layout.changeTheme(theme);
			}
			articlePageFootBar.changeFootbarTheme(theme);
			((NewsDetailActivity) getContext()).changeTheme(theme);
		}
	}

	private void onResumeChangePageTheme(int theme) {
		// Compares the caller's theme with the stored one, using PiflowView.currentTheme as the
		// default, so a change made while paused is applied; the static theme field is left as it
		// was.
		int nowTheme = Tools.getInformain("theme",PiflowView.currentTheme, getContext());
		if (theme != nowTheme) {
			this.setBgColor(nowTheme);
			if(scrollLayout!=null){
				scrollLayout.changeTheme(nowTheme);
			}
			if(h5Layout!=null){
				h5Layout.changeTheme(nowTheme);
			}
			articlePageFootBar.changeFootbarTheme(nowTheme);
			((NewsDetailActivity) getContext()).changeTheme(nowTheme);
		}
	}

	/**
	 * The native layout gets the size converted with DensityUtils.dp2px; the web layout takes no
	 * argument and applies the size itself.
	 */
	private void changePageTextSize(int fontSize) {
		if (scrollLayout != null) {
			scrollLayout.changeTextSize(DensityUtils.dp2px(getContext(),
					fontSize));
		}
		if(h5Layout!=null){
			h5Layout.changeTextSize();
		}
	}

	private void onResumeChangePageTextSize() {
		// The stored font defaults to 16; the fontSize field is not updated, so later resumes
		// compare against the value passed to changebyInfo.
		int newFontSize = Tools.getInformain("fontSize", 16, getContext());
		if (fontSize != newFontSize) {
			changePageTextSize(newFontSize);
		}
	}

	private boolean hasCollect() {
		return CollectionDataPool
				.getInstance(getContext()).isCollect(flowNewsinfo.getId());
	}

	/**
	 * Maps the source to a read type: source 0 sends 0 when the page was opened by a click and 1
	 * otherwise, source 1 sends 3, source 2 sends 2, and sources 3 to 6 send the source plus one
	 * (for example, 4 sends 5); other values send nothing.
	 */
	private void uploadClick() {
		switch (fromWhere) {
		case 0:// 列表点击进入
			if (isClick) {
				this.piflowInfoManager.updateFlowRead(flowNewsinfo.getId(),
						flowNewsinfo.getType(), 0);
			} else {
				this.piflowInfoManager.updateFlowRead(flowNewsinfo.getId(),
						flowNewsinfo.getType(), 1);
			}
			break;
		case 1:// 拉动加载进入
			this.piflowInfoManager.updateFlowRead(flowNewsinfo.getId(),
					flowNewsinfo.getType(), 3);
			break;
		case 2:// 推荐界面进入
			this.piflowInfoManager.updateFlowRead(flowNewsinfo.getId(),
					flowNewsinfo.getType(), 2);
			break;
		case 3:

			this.piflowInfoManager.updateFlowRead(flowNewsinfo.getId(),
					flowNewsinfo.getType(), 4);
			break;
		case 4:

			this.piflowInfoManager.updateFlowRead(flowNewsinfo.getId(),
					flowNewsinfo.getType(), 5);
			break;
		case 5:

			this.piflowInfoManager.updateFlowRead(flowNewsinfo.getId(),
					flowNewsinfo.getType(), 6);
			break;

		case 6:

			this.piflowInfoManager.updateFlowRead(flowNewsinfo.getId(),
					flowNewsinfo.getType(), 7);
			break;
		default:
			break;
		}
		LogTools.showLog("updateFlowRead", "title: " + flowNewsinfo.getTitle());
	}

	/**
	 * Message codes handled by UiHandler; the network callbacks and offline checks post them
	 * instead of touching views directly.
	 */
	private static final int LOADFAIL = 101;
	private static final int NETERROR = 102;
	private static final int LOADSUCCESS = 100;

	/**
	 * 加载失败时通过handler在UI线程处理
	 */
	public void loadFail() {
		uiHandler.sendEmptyMessage(LOADFAIL);
	}

	/**
	 * 网络错误时通过handler在UI线程处理
	 */
	public void loadNetError() {
		uiHandler.sendEmptyMessage(NETERROR);
	}

	/**
	 * Holds the page through a WeakReference so queued messages do not keep a discarded page
	 * alive.
	 */
	private static class UiHandler extends Handler {
		private WeakReference<ArticlePage> reference;

		public UiHandler(ArticlePage articlePage) {
			reference = new WeakReference<ArticlePage>(articlePage);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the page has been garbage collected are dropped.
			if (reference.get() != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				case LOADSUCCESS:
					// 请求详情数据成功，在此处更新UI
					FlowNewsDetail detail = (FlowNewsDetail) msg.obj;
					reference.get().requestDataSucess(detail);
					break;
				case LOADFAIL:
					// A reload is allowed before the failure UI is shown, so the next pull-up
					// gesture retries.
					reference.get().canReload = true;
					reference.get().requestDataFail();
					break;
				case NETERROR:
					reference.get().canReload = true;
					reference.get().requestDataNetError();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * This no-argument overload only resumes the footer bar; theme, font and duration handling are
	 * in onResume(int).
	 */
	public void onResume() {
		if(articlePageFootBar != null){
			articlePageFootBar.onResume();
		}
	}
}
