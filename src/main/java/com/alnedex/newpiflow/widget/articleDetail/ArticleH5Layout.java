/*
 * Stacks a web view showing the article link above an ArticleFoot and drives the footer from
 * detail data. changeByInfo starts the web load and hands the shared helpers to the footer. When
 * detail data arrives, loadDetailDataSucess scans its type list for ads, then fills the footer
 * with the banner, the original link, recommendations and ads. Only after that does
 * showCommentView work. Web view callbacks reach the owning ArticlePage three parents up to report
 * load failures or to request detail data.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.alnedex.newpiflow.biz.UpdateDetailDurationBiz;
import com.alnedex.newpiflow.widget.newsdetail.DetailH5Webview;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsType;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.multimedia.AdLink;
import com.alnedex.se.model.multimedia.AdPhone;
import com.alnedex.se.model.multimedia.Avb;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleH5Layout extends LinearLayout implements IViewRelease {
	private DetailH5Webview detailH5Webview;
	private ArticleFoot articleFoot;

	private FlowNewsinfo flowNewsinfo;
	private View detailHeaderBar;
	/**
	 * Set once detail data has been applied; until then showCommentView is ignored.
	 */
	private boolean loadDetailSucess;
	protected ImageLoader imageloader;
	private HashMap<String, Bitmap> bitmapCache;
	/**
	 * Filled by setDetailData from a type-7 entry and read by showBottomBannerAd; it stays null
	 * when no such entry exists, and then no banner is shown.
	 */
	private Banner bannerAd;

	private PiflowInfoManager piflowInfoManager;
	/**
	 * Ad count from the detail data; the scroll-ad calls run only when it is above zero.
	 */
	private int adCount;
	private Banner bannerCommentAd;
	
	public ArticleH5Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ArticleH5Layout(Context context) {
		super(context);
		init();
	}

	private void init() {
		initView();
	}

	public Banner getBannerCommentAd() {
		return bannerCommentAd;
	}

	/**
	 * The web view is added before the footer, so in this vertical layout the footer sits below
	 * the article.
	 */
	private void initView(){
		this.setOrientation(LinearLayout.VERTICAL);
		
		detailH5Webview = new DetailH5Webview(getContext());
		articleFoot = new ArticleFoot(getContext());

		this.addView(detailH5Webview);
		this.addView(articleFoot);
	}

	/**
	 * The helpers and info are stored before webviewStartLoad reads them; the footer gets the same
	 * info manager and image loader.
	 */
	public void changeByInfo(ImageLoader bitmapUtils,
			HashMap<String, Bitmap> bitmapCache,
			PiflowInfoManager piflowInfoManager, FlowNewsinfo info,
			View detailHeaderBar) {
		this.imageloader = bitmapUtils;
		this.bitmapCache = bitmapCache;
		this.piflowInfoManager = piflowInfoManager;

		this.flowNewsinfo = info;
		this.detailHeaderBar = detailHeaderBar;

		webviewStartLoad(flowNewsinfo);
		
		articleFoot.initMember(piflowInfoManager, bitmapUtils);
		articleFoot.chageByInfo(info);
		
	}
	
	private void webviewStartLoad(final FlowNewsinfo flowNewsinfo){
		detailH5Webview.changeByInfo(getContext(), flowNewsinfo.getLinkUrl(), flowNewsinfo.getUa(), flowNewsinfo.getRf(), flowNewsinfo.getBp(),
				flowNewsinfo.getOpw(), detailHeaderBar);
		
		detailH5Webview
			.setDetailH5Callback(new DetailH5Webview.DetailH5Callback() {

				@Override
				public void startClickReset() {

				}

				@Override
				public void setloadSuccessFalse() {
				}

				@Override
				public void loadFail() {
					// The ArticlePage is expected three parents up, and with no parent the failure
					// is not reported. With a network available it counts as a page failure,
					// otherwise as a network error.
					ViewParent viewParent = getParent();
					if(viewParent!=null){
						if (NetWorkUtil.isNetworkAvailable(getContext())) {
							((ArticlePage)(viewParent.getParent().getParent())).loadFail();
						} else {
							((ArticlePage)(viewParent.getParent().getParent())).loadNetError();
						}
					}
				}

				@Override
				public void loadData() {
					LogTools.showLog("lqf", "----------------DetailH5Callback  loadData-------------");
					ViewParent viewParent = getParent();
					if(viewParent!=null){
						((ArticlePage)(viewParent.getParent().getParent())).requestDetailData();
					}
				}


				@Override
				public void loadAllData(){
					detailH5Webview.webLoadAllData();
				}
				@Override
				public void updateFlowRead() {
				}

				@Override
				public void saveDetailDurationTouchCount() {
					// Touch counts are saved under the id of the article loaded in this layout.
					UpdateDetailDurationBiz.getInstance().saveDetailDurationTouchCount(flowNewsinfo.getId());
				}

				@Override
				public void recordDetailDurationInfo() {

				}

			});

		// Started right after the callback is attached, so callbacks fired by the load reach this
		// layout.
		detailH5Webview.webLoadAllData();
	}

	public boolean reloadWeb() {
		return detailH5Webview.reloadWeb();
	}

	public void loadDetailDataSucess(FlowNewsDetail flowNewsDetail) {
		
		// Runs first because it sets bannerAd and the comment banner from the type list and
		// creates the scroll-ad logic, all before the footer uses them.
		setDetailData(flowNewsDetail);
		/**
		 * 文章按钮下方 展示 bottom banner广告
		 */
		articleFoot.showBottomBannerAd(flowNewsinfo.getType(), flowNewsinfo.getId(), bannerAd, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_BANNER);

		/**
		 * 原文按钮
		 */
		articleFoot.showOriginalView("", flowNewsinfo.getId());
		
		/**
		 * 显示相关推荐
		 */
		articleFoot.showRecommendView(flowNewsDetail, flowNewsinfo.getType(), flowNewsinfo.getId());

		/**
		 * 显示广告
		 */
		articleFoot.showAdsViewLogic(flowNewsDetail, flowNewsinfo.getType(),flowNewsinfo.getId());

		// Set last, so comments are shown only after the footer's other parts exist.
		loadDetailSucess = true;
	}

	private void setDetailData(FlowNewsDetail flowNewsDetail) {
		/**
		 * 初始化滑动广告
		 */
		initScrollAdView(flowNewsDetail);


		// Types 4, 5 and 6 add phone, app and link ads to the scroll-ad logic, 7 stores the bottom
		// banner and 9 the comment banner. A later 7 or 9 entry overwrites an earlier one, and
		// other types are skipped.
		ArrayList<FlowNewsType> newsTypeList = flowNewsDetail.getNewsTypeList();
		FlowNewsType newsType;
		for(int i = 0, size = newsTypeList.size(); i < size; i++){
			switch ((newsType = newsTypeList.get(i)).getType()) {
				case 4:
					AdPhone newsTypeAdPhone = newsType.getPhone();
					articleFoot.addPhoneAd(getContext(), piflowInfoManager, newsTypeAdPhone, flowNewsinfo.getId(), flowNewsDetail.isManyAd());
					break;
				case 5:
					Avb newsTypeAvb = newsType.getAvb();
					articleFoot.addAppAd(getContext(), piflowInfoManager, newsTypeAvb, flowNewsinfo.getId(), flowNewsDetail.isManyAd());
					break;
				case 6:
					AdLink newsTypeAdLink = newsType.getAdLink();
					articleFoot.addLinkAd(getContext(), piflowInfoManager, newsTypeAdLink, flowNewsinfo.getId(), flowNewsDetail.isManyAd());
					break;
				case 7:
					bannerAd = newsType.getImgAd();
					break;
				case 9:
					bannerCommentAd = newsType.getCommentBannerAd();
					break;
			}
		}
	}

	public void requestImg(boolean isImgCacheEnabled) {
		articleFoot.loadImage(isImgCacheEnabled);
	}

	/**
	 * 初始化滑动广告
	 */
	private void initScrollAdView(FlowNewsDetail flowNewsDetail) {
		adCount = flowNewsDetail.getAdCount();
		LogTools.showLog("zjj", "initScrollAdView  adCount:"+adCount);
		if(adCount > 0){
			// Passes this layout as the view the scroll-ad logic is attached to.
			articleFoot.showHorizontalScrollAdView(ArticleH5Layout.this, adCount);
		}
	}

	/**
	 * 用于检查广告状态
	 */
	public void checkScrollAdState() {
		if(adCount > 0){
			// Uses the current global theme held by ArticlePage.
			articleFoot.checkAdState(getContext(), piflowInfoManager, adCount, flowNewsinfo.getId(), ArticlePage.theme);
		}
	}

	public void showCommentView(boolean fromSubmit, List<Comment> hotCommentList, int commNum, int isComm) {
		if(loadDetailSucess){
			// The comment banner comes from the last detail data, and the article's id, title,
			// source, time and type come from changeByInfo.
			articleFoot.initHotcommentView(flowNewsinfo.getId(), flowNewsinfo.getTitle(), flowNewsinfo.getSrc(), flowNewsinfo.getTime(), commNum, flowNewsinfo.getType(),fromSubmit, hotCommentList, bannerCommentAd, isComm);
		}
	}

	public void changeTheme(int theme) {
		articleFoot.changeTheme(theme);
		if (detailH5Webview != null) {
			detailH5Webview.changeTheme(theme);
		}
	}

	public void release() {
		if (detailH5Webview != null) {
			detailH5Webview.release();
		}
	}

	public void webViewOnResume() {
		if (detailH5Webview != null) {
			detailH5Webview.webViewOnResume();
		}
	}

	public void webViewOnPause() {
		if (detailH5Webview != null) {
			detailH5Webview.webViewOnPause();
		}
	}
	public void changeTextSize(){
		if (detailH5Webview != null) {
			detailH5Webview.changeTextSize();
		}
	}

}
