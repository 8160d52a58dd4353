/*
 * Builds the scrolling body of an article page as a vertical stack of head, content group and foot
 * views, and fills them in stages. changebyInfo must run first: it hands the image loader and the
 * manager to the children, stores the article info and sets the head's background colour. When the
 * detail arrives, loadDeatilDataSucess walks the detail's typed entries, sending text and images
 * to the content group and ads to the foot. It then asks the foot for its banner, original-link,
 * recommendation and ad sections. Later theme, text size, image and comment calls are forwarded to
 * the children, and recyleMemory releases them.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsType;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.core.tools.LogTools;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleScrollLayout extends LinearLayout {
	private PiflowInfoManager piflowInfoManager;
	private ArticleHead articleHead;
	private ArticleContentGroup articleContentGroup;
	private ArticleFoot articleFoot;
	protected ImageLoader imageloader;
	private HashMap<String, Bitmap> bitmapCache;
	/**
	 * Eight head background colours, one of which is picked cyclically by the article's list
	 * position.
	 */
	private final int[] COLOR_BG = {
		R.color.detail_images_color_bg_01,
		R.color.detail_images_color_bg_02,
		R.color.detail_images_color_bg_03,
		R.color.detail_images_color_bg_04,
		R.color.detail_images_color_bg_05,
		R.color.detail_images_color_bg_06,
		R.color.detail_images_color_bg_07,
		R.color.detail_images_color_bg_08
	};
	private int colorIndex;
	private FlowNewsinfo flowNewsinfo;
	private int fontSize;
	private Banner bannerAd;
	/**
	 * Scroll-ad count from the last loaded detail; it stays 0 until then, which makes
	 * checkScrollAdState do nothing.
	 */
	private int adCount;
	private Banner bannerCommentAd;
	
	public ArticleScrollLayout(Context context) {
		super(context);
		init();
	}

	public ArticleScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ArticleScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ArticleHead getArticleHead() {
		return articleHead;
	}
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}
	
	private void initView() {
		articleHead = new ArticleHead(getContext());
		articleContentGroup = new ArticleContentGroup(getContext());
		articleFoot = new ArticleFoot(getContext());
		
		// The order of the addView calls sets the vertical order: head on top, then content, then
		// foot.
		addView(articleHead);
		addView(articleContentGroup);
		addView(articleFoot);
	}
	
	public Banner getBannerCommentAd() {
		return bannerCommentAd;
	}
	
	public void changebyInfo(PiflowInfoManager  piflowInfoManager, ImageLoader bitmapUtils, HashMap<String, Bitmap> bitmapCache, int position, FlowNewsinfo info, int fromWhere, int font) {
		this.piflowInfoManager = piflowInfoManager;
		this.imageloader = bitmapUtils;
		this.bitmapCache = bitmapCache;
		// Cycles through COLOR_BG: position 10 gives 10 % 8 = 2, the third colour.
		colorIndex = position % COLOR_BG.length;
		articleHead.initMember(imageloader);
		articleContentGroup.initMember(imageloader);
		articleFoot.initMember( piflowInfoManager , imageloader);
		flowNewsinfo = info;
		
		this.fontSize = font;
		
		articleHead.setData(flowNewsinfo);
		articleHead.setBgColor(getResources().getColor(COLOR_BG[colorIndex]));
		
		articleFoot.chageByInfo(flowNewsinfo);
	}
	
	private void setDetailData( FlowNewsDetail detail ) {
		
		
		// Reads the ad count and, when it is above zero, sets up the foot's horizontal ad view
		// before any entry is processed.
		initScrollAdView(detail);
		
		ArrayList<FlowNewsType> newsTypes = detail.getNewsTypeList();
		
		int size = newsTypes.size();
		for (int i=0; i<size; i++) {
			FlowNewsType newsType = newsTypes.get(i);
			int type = newsType.getType();
			// Entry type picks the target: -1 is text, 0 is images, 4, 5 and 6 are ads added to
			// the foot, and 7 and 9 are banners stored for later use; any other type is skipped.
			switch (type) {
			case -1:{
				String news = newsType.getText();
				
				articleContentGroup.newTextItem(news, fontSize);
				LogTools.showLog("zjj", i+" news:"+news);
			}break;
			case 0:{
				ArrayList<Imgs> imgsList = newsTypes.get(i).getImages();
				int imgSz = imgsList.size();
				
				LogTools.showLog("zjj", i+" imgSz:"+imgSz);
				
				// More than one image becomes a group item; one image, or none, goes to the
				// single-image item.
				if (imgSz > 1) {
					articleContentGroup.newImgGroupItem(imgsList, flowNewsinfo.getId(), flowNewsinfo.getImgurl());
				}else {
					articleContentGroup.newImgItem(imgsList, flowNewsinfo.getId(), flowNewsinfo.getImgurl());
				}
				// Runs after every image entry, but installs the head click listener only if the
				// head needs a top background and the content group reports a head image index
				// other than -1.
				setHeadImgOnclick();
			}break;
			case 4:{
				articleFoot.addPhoneAd(getContext(), piflowInfoManager, newsType.getPhone(), flowNewsinfo.getId(), detail.isManyAd());
			}break;
			case 5:{
				articleFoot.addAppAd(getContext(), piflowInfoManager, newsType.getAvb(), flowNewsinfo.getId(), detail.isManyAd());
			}break;
			case 6:{
				articleFoot.addLinkAd(getContext(), piflowInfoManager, newsType.getAdLink(), flowNewsinfo.getId(), detail.isManyAd());
			}break;
			
			case 7:{
				
				// If several type 7 entries appear, the last one wins; loadDeatilDataSucess shows
				// it after the loop finishes.
				bannerAd = newsType.getImgAd();
				
				LogTools.showLog("zjj", " 二级底部广告:"+bannerAd+" title:"+flowNewsinfo.getTitle());
				
			}break;
			
			case 9:{
				
				// Kept for showCommentView, which passes null until a type 9 entry has been
				// parsed.
				bannerCommentAd = newsType.getCommentBannerAd();
				
				LogTools.showLog("zjj", " 二级获取到的评论banner广告:"+bannerCommentAd+" title:"+flowNewsinfo.getTitle());
			}break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 设置头部图片的点击事件
	 */
	private void setHeadImgOnclick() {
		if (!articleHead.isNeedLoadTopBg()) {
			return;
		}
		if (articleContentGroup.getHeadImgIndex() == -1) {
			return;
		}
		articleHead.setImgClickListener(new ArticleHead.HeadImgOnClickListener() {
			@Override
			public void onclickListener() {
				articleContentGroup.showHeadPhotoView(flowNewsinfo.getId());
			}
		});
	}
	
	private void initScrollAdView(FlowNewsDetail detail) {
		adCount = detail.getAdCount();
		LogTools.showLog("zjj", "initScrollAdView  adCount:"+adCount);
		if (adCount > 0) {
			articleFoot.showHorizontalScrollAdView(this, adCount);
		}
	}
	
	public void checkScrollAdState() {
		if (adCount > 0) {
			articleFoot.checkAdState(getContext(), piflowInfoManager, adCount, flowNewsinfo.getId(),ArticlePage.theme);
		}
	}
	
	public void showCommentView(boolean fromSubmit,List<Comment> t, int comm, int isComm) {
		articleFoot.initHotcommentView(flowNewsinfo.getId(), flowNewsinfo.getTitle(), 
				flowNewsinfo.getSrc() ,flowNewsinfo.getTime() , comm,
				flowNewsinfo.getType() ,fromSubmit , t , bannerCommentAd ,isComm);
	}
	
	public void requestHeadImg() {
		articleHead.loadTopBg();
	}
	
	public void loadDeatilDataSucess(FlowNewsDetail detail) {
		// Must come first, because bannerAd is only assigned while setDetailData walks the
		// entries.
		setDetailData(detail);
		
		if (articleFoot != null) {
			articleFoot.showBottomBannerAd(flowNewsinfo.getType(), flowNewsinfo.getId(), bannerAd, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_BANNER);
			articleFoot.showOriginalView(detail.getUrl(), flowNewsinfo.getId());
			articleFoot.showRecommendView(detail, flowNewsinfo.getType(), flowNewsinfo.getId());
			articleFoot.showAdsViewLogic(detail, flowNewsinfo.getType(), flowNewsinfo.getId());
		}
	}
	
	public void loadDeatilDataFail() {
		
	}
	
	public void loadDeatilDataNetError() {
		
	}
	
	/**
	 * 加载图片
	 */
	public void requestImg(boolean isWifi) {
		articleContentGroup.loadImage(isWifi);
		articleFoot.loadImage(isWifi);
	}
	
	public void translateHeadView(float dx) {
		articleHead.translateAnim(dx);
	}
	
	public void changeTheme(int theme) {
		articleContentGroup.changeTheme(theme);
		articleFoot.changeTheme(theme);
	}
	
	public void changeTextSize(int fontSize) {
		articleContentGroup.changeTextSize(fontSize);
	}
	
	public void recyleMemory() {
		articleHead.release();
		// The bitmap cache supplied in changebyInfo is passed to the content group's release.
		articleContentGroup.release(bitmapCache);
		articleFoot.release();
		// Children are detached after their release, but the fields still refer to those released
		// children.
		removeAllViews();
	}	
	
	public Bitmap getShareBitmap() {
		return articleContentGroup.getShareBitmap();
	}
}
