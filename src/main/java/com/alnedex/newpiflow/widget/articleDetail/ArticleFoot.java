/*
 * Builds the vertical footer under an article by inflating a fixed layout whose ViewStubs are
 * filled on demand with a bottom banner ad, an original-article link, a hot-comment panel,
 * recommendations and ad rows. initMember must run before the comment and click paths, because
 * they use the comment manager, image loader and info manager it stores. chageByInfo supplies the
 * article info that the original-link tap reads. Helper logic objects are created lazily by the
 * show methods, so theme changes and release skip any that were never built. Comment counts
 * fetched from the server reach the toolbar through a static listener shared by all footer
 * instances.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.alnedex.newpiflow.activity.WebActivity;
import com.alnedex.newpiflow.uiLogic.AdsViewLogic;
import com.alnedex.newpiflow.uiLogic.ArticleAdViewLogic;
import com.alnedex.newpiflow.uiLogic.RecommendViewLogic;
import com.alnedex.newpiflow.widget.comment.HotCommentView;
import com.alnedex.se.CommentManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.multimedia.AdLink;
import com.alnedex.se.model.multimedia.AdPhone;
import com.alnedex.se.model.multimedia.Avb;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.List;

public class ArticleFoot extends LinearLayout implements IViewRelease {

	private final String TAG = "ArticleFoot";

	private ItemGifContainer itemGifContainer;
	private ArticleOriginalView originalView ;
	private ViewStub hotCommentViewStub;
	private HotCommentView commentView;
	private ViewStub shafa;
	private RecommendViewLogic recommendViewLogic;
	private CommentManager commentManager;
	/**
	 * Becomes true after the first hot-comment request, so later non-submit calls to
	 * initHotcommentView send no further request from this footer.
	 */
	private boolean showHotComment;
	private ImageLoader imageLoader;
	private AdsViewLogic adsViewLogic;
	private ArticleAdViewLogic articleAdViewLogic;
	private PiflowInfoManager piflowInfoManager;
	private FlowNewsinfo flowNewsinfo;
	/**
	 * Time in milliseconds of the last tap that opened the original article; taps within 500 ms of
	 * it are ignored.
	 */
	private long lastClickTime;
	/**
	 * Static, so whichever caller set it last receives comment-count updates from every footer.
	 */
	public static ChangeToolBarCommNumInterface mChangeToolBarCommNumInterface;
	public ArticleFoot(Context context) {
		super(context);
		init();
	}

	public static void setChangeToolBarCommNumInterface(ChangeToolBarCommNumInterface iface){
		mChangeToolBarCommNumInterface = iface;
	}
	private void init() {
		initView();
	}

	/**
	 * Padding uses the detail side padding on the left and right and a bottom padding, with no top
	 * padding.
	 */
	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		int left_right = getResources().getDimensionPixelSize(
				R.dimen.detail_padding_left_right);
		int top_bottom = getResources().getDimensionPixelSize(
				R.dimen.detail_padding_top_bottom);
		this.setPadding(left_right, 0, left_right, top_bottom);
		inflate(getContext(), R.layout.ya_detail_foot,this);
	}
	public void initMember(PiflowInfoManager piflowInfoManager, ImageLoader bitmapUtils) {
		this.piflowInfoManager = piflowInfoManager;
		this.imageLoader = bitmapUtils;
		commentManager = CommentManager.getInstance(getContext());
	}

	public void chageByInfo(FlowNewsinfo flowNewsinfo) {
		this.flowNewsinfo = flowNewsinfo;

	}


	public interface ChangeToolBarCommNumInterface{
		void changeToolBarCommNum(int commNum);
	}






	/**
	 * After a comment submit, the panel is created if the stub was never looked up, or refreshed
	 * in place otherwise. Without a submit, one hot-comment request is made, and its result or its
	 * failure builds the panel.
	 */
	public void initHotcommentView(final String id, final String title, final String src, final String time, final int comm, final int type, final boolean fromSubmit, List<Comment> tt, final Banner commentBanner, int isComm) {
		if(fromSubmit){
			if(hotCommentViewStub == null){
				inflateCommView(id, title, src, time, comm, tt, commentBanner,isComm);
			}else{
				// Refreshes the existing panel; any empty-state placeholder is hidden so the new
				// comments show in its place.
				if(commentView != null){
					if(null!= shafa) {
					 shafa.setVisibility(View.GONE);
					}
					commentView.setInfo(id, title, src, time, comm, isComm);
					commentView.setContent(tt,ArticlePage.theme,commentBanner);
				}
			}
		}else{
			if(showHotComment == false){
			commentManager.getHotComments(id, type, new DownloadCallback<List<Comment>>() {
				@Override
				public void onSuccess(List<Comment> t, String hottitle) {
					LogTools.showLogB("获取热门评论成功：" + (t == null ? 0 : t.size()) + " hottitle:" + hottitle);
					// The comment count is read from the last item of the list. When it is
					// positive it overrides the passed-in count and is pushed to the toolbar:
					// three comments whose last item reports 42 set both the panel header and the
					// toolbar to 42. An empty list or a count of 0 keeps the caller's count.
					if (t != null && t.size() > 0  && t.get(t.size()-1).getCommnum() > 0) {
						inflateCommView(id, title, src, time, t.get(t.size()-1).getCommnum(), t, commentBanner,isComm);
						mChangeToolBarCommNumInterface.changeToolBarCommNum(t.get(t.size()-1).getCommnum());
						LogTools.showLog("hui","获取评论数"+t.get(t.size()-1).getCommnum());

					} else {
						inflateCommView(id, title, src, time, comm, t, commentBanner,isComm);
					}

					if (commentView != null) {
						// Applied after inflateCommView so the panel exists; only this callback
						// variant carries a title.
						commentView.setTitle(hottitle);
					}
				}

				@Override
				public void onSuccess(List<Comment> t) {
					LogTools.showLogB("获取热门评论成功：" + (t == null ? 0 : t.size()));
					if (t != null && t.size() > 0 && t.get(t.size()-1).getCommnum() > 0) {
						inflateCommView(id, title, src, time, t.get(t.size()-1).getCommnum(), t, commentBanner,isComm);
						mChangeToolBarCommNumInterface.changeToolBarCommNum(t.get(t.size()-1).getCommnum());
						LogTools.showLog("hui","获取评论数"+t.get(t.size()-1).getCommnum());
					} else {
						inflateCommView(id, title, src, time, comm, t, commentBanner,isComm);
					}
				}

				@Override
				public void onFailure(String strMsg) {
					LogTools.showLogB("获取热门评论失败：");
					// On failure the panel is still built with the caller's count and no comments,
					// so the empty-state branch decides what shows.
					inflateCommView(id, title, src, time, comm, null, commentBanner,isComm);
				}
			});
			// Flips from false to true here; the guard above lets the request run only while it is
			// false.
			showHotComment = !showHotComment;
}
		}
	}

	/**
	 * The body runs only while hotCommentViewStub is null, so the panel is set up once; later
	 * updates go through setInfo and setContent in initHotcommentView.
	 */
	private void inflateCommView(String id, String title, String src, String time, int num, List<Comment> t, Banner commentBanner, int isComm) {
		if (hotCommentViewStub == null) {
	        hotCommentViewStub = (ViewStub) this.findViewById(R.id.hotcomment_stub);
			if (hotCommentViewStub != null) {
				hotCommentViewStub.inflate();
			}
	        commentView = (HotCommentView) this.findViewById(R.id.hot_comment_view);
	        if(commentView != null){
	        	commentView.setImageLoader(imageLoader);
	        	commentView.setInfo(id, title, src, time, num,isComm);
				// With comments, they are shown. With none, isComm picks the empty state: 1 hides
				// the title and the whole panel, 0 shows the panel with a no-comment placeholder,
				// and other values leave just the header info.
				if (t != null && t.size() != 0 ) {
					commentView.setContent(t, ArticlePage.theme, commentBanner);
				}else{
						if(isComm == 1){
							shafa = (ViewStub) commentView.findViewById(R.id.hotcomment_no_comment_stub);
							this.findViewById(R.id.comment_title_tv).setVisibility(GONE);
							commentView.setVisibility(GONE);
						}else if(isComm == 0){
								commentView.setVisibility(VISIBLE);
							if(num==0){
								 shafa = (ViewStub) commentView.findViewById(R.id.hotcomment_no_shafa_stub);
							}else{
								 shafa = (ViewStub) commentView.findViewById(R.id.hotcomment_no_shafa_stub);
							}
							 shafa.inflate();
						}

				}
	        }
		}
	}

	/**
	 * Does work only once showBottomBannerAd has inflated the banner container; before that the
	 * call does nothing.
	 */
	public void loadImage(boolean isImgCacheEnabled) {

		LogTools.showLog(TAG, "Articlefoot loadImage itemGifContainer："+itemGifContainer+" wifiNet:"+isImgCacheEnabled);
		if (itemGifContainer != null) {
			itemGifContainer.requestBitmap(isImgCacheEnabled);
		}
	}
	
	/**
	 * Inflating replaces the stub with its view, so a repeat call normally finds no stub and adds
	 * no second banner. The banner is measured to the device width minus one side padding, and a
	 * click is reported through the banner container using the info manager from initMember.
	 */
	public void showBottomBannerAd(int i, final String id, Banner bannerAd, PiflowInfoManager.ADTYPE adtype) {
		LogTools.showLog(TAG, "showBottomBannerAd banner:" + bannerAd);
		if (bannerAd != null) {

			ViewStub vstub = (ViewStub)this.findViewById(R.id.detail_banner_vs);
			if (vstub != null) {
				itemGifContainer = (ItemGifContainer)vstub.inflate();
				itemGifContainer.initBannerData(bannerAd, i, id, adtype);
				itemGifContainer.mesure(DeviceConfig.getDeviceWidth() - getResources().getDimensionPixelSize(R.dimen.detail_padding_left_right));

				itemGifContainer.setLoader(imageLoader);

				itemGifContainer.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						itemGifContainer.onclickListener(id, null, piflowInfoManager);

					}

				});
			}

		}
	}

	/**
	 * A qualifying tap opens the URL in WebActivity with the article's ua, rf, bp and opw from
	 * chageByInfo, then records a link click. The link text is drawn only when the URL is
	 * non-empty.
	 */
	public void showOriginalView(String originalUrl, final String id) {
		LogTools.showLog(TAG, "--showOriginalView originalUrl:"+originalUrl);
		ViewStub vstub = (ViewStub)this.findViewById(R.id.detail_original_vs);
		if (vstub != null) {
			originalView = (ArticleOriginalView)vstub.inflate();
			if (StringUtils.isNotEmpty(originalUrl)) {
				originalView.setDrawOriginText(true);
			}
			originalView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						// Returning true for ACTION_DOWN is what lets the view receive the
						// following ACTION_UP.
						case MotionEvent.ACTION_DOWN:
							LogTools.showLog("lhc", "-----onTouchEvent ACTION_DOWN x:" + event.getX()
									+  " event.getY():" + event.getY());
							return true;
						case MotionEvent.ACTION_UP:
							// The hit box is centred horizontally, with left edge = (deviceWidth -
							// drawableWidth) / 2 and right edge = deviceWidth - left edge, and
							// runs vertically down to the view height. For example, width 1080 and
							// drawable width 200 accept x from 440 to 640.
							long now = System.currentTimeMillis();
							long timeD = now - lastClickTime;
							LogTools.showLog("lhc", "-----onTouchEvent ACTION_DOWN x:" + event.getX()
									+  " event.getY():" + event.getY()+" originalView.getTextWidth():"+originalView.getDrawAbleWidth()+" originalView.getTextHeight():"+originalView.getHeight());
							// open the original article only when the tap lands on the drawn text and is not a double tap
							if ((DeviceConfig.getDeviceWidth() - originalView.getDrawAbleWidth()) / 2f - event.getX() <= 0 && originalView.getHeight() - event.getY() >= 0
									&& (DeviceConfig.getDeviceWidth() - (DeviceConfig.getDeviceWidth() - originalView.getDrawAbleWidth()) / 2f) >= event.getX()
									&& Math.abs(timeD) > 500) {
								LogTools.showLog("lhc", "-----onTouchEvent 开启原文--------:");
								Intent it = new Intent(getContext(), WebActivity.class);
								it.putExtra("web_url", originalUrl);
								it.putExtra("first", 2);
								it.putExtra("ua", flowNewsinfo.getUa());
								it.putExtra("rf", flowNewsinfo.getRf());
								it.putExtra("bp", flowNewsinfo.getBp());
								it.putExtra("opw", flowNewsinfo.getOpw());
								it.putExtra("from", 3);
								getContext().startActivity(it);

								piflowInfoManager.clickAd(id,
										null,
										PiflowInfoManager.PAGE.PAGE_B,
										PiflowInfoManager.ACTION.ACTION_LINK,
										PiflowInfoManager.ADTYPE.ADTYPE_DEFAULT);
								// Stored only after a successful open, so the 500 ms window counts
								// from the last opened link, not from the last tap.
								lastClickTime = now;
							}
							break;
					}
					// ACTION_UP returns false even after the page was opened.
					return false;
				}
			});
		}
	}

	/**
	 * Each call builds a new RecommendViewLogic that replaces the field, so changeTheme and
	 * release reach only the most recent one.
	 */
	public void showRecommendView(FlowNewsDetail flowNewsDetail, int i, String id) {
		 recommendViewLogic = new RecommendViewLogic();
		recommendViewLogic.setPiflowInfoManager(piflowInfoManager);
		recommendViewLogic.initRecommendView(this, flowNewsDetail, ArticlePage.theme, i, id);
	}
	public void showAdsViewLogic(FlowNewsDetail flowNewsDetail, int i, String id) {
		adsViewLogic = new AdsViewLogic();
		adsViewLogic.initAdsView(this, flowNewsDetail, ArticlePage.theme, i, id);
	}

	/**
	 * With an adNumber of zero or less no ad logic is made, and the add*Ad and checkAdState calls
	 * below then do nothing.
	 */
	public void showHorizontalScrollAdView(View view, int adNumber) {
		if(adNumber > 0){
			articleAdViewLogic = new ArticleAdViewLogic();
			articleAdViewLogic.initHorizontalScrollAdView(view);
		}
	}

	/**
	 * Forwarded only once showHorizontalScrollAdView has created the ad logic, so that call must
	 * come first.
	 */
	public void addPhoneAd(Context context, PiflowInfoManager piflowInfoManager, AdPhone newsTypeAdPhone, final String flowId, boolean isManyAd) {
		if(null != articleAdViewLogic){
			articleAdViewLogic.addPhoneAd(context, piflowInfoManager, newsTypeAdPhone, flowId, isManyAd);
		}
	}

	public void addAppAd(Context context, PiflowInfoManager piflowInfoManager, Avb newsTypeAvb, final String flowId, boolean isManyAd) {
		if(null != articleAdViewLogic){
			articleAdViewLogic.addAppAd(context, piflowInfoManager, newsTypeAvb, flowId, isManyAd);
		}
	}

	public void addLinkAd(Context context, PiflowInfoManager piflowInfoManager, AdLink newsTypeAdLink, final String flowId, boolean isManyAd) {
		if(null != articleAdViewLogic){
			articleAdViewLogic.addLinkAd(context, piflowInfoManager, newsTypeAdLink, flowId, isManyAd);
		}
	}

	public void checkAdState(Context context, PiflowInfoManager piflowInfoManager,
							 int adCount, String id, int theme) {
		if(null != articleAdViewLogic){
			articleAdViewLogic.checkAdState(context, piflowInfoManager,adCount, id, theme);
		}
	}
	
	/**
	 * Each part is checked for null because it exists only if its show or inflate path ran.
	 */
	public void changeTheme(int theme) {
		if(null != articleAdViewLogic){
			articleAdViewLogic.changeAdViewTheme(theme);
		}
		if(null != recommendViewLogic){
			recommendViewLogic.changeRecommendViewTheme(theme);
		}
		if(null != adsViewLogic){
			adsViewLogic.changeAdsViewTheme(theme);
		}
		if(null != originalView){
			originalView.changeOriginalTheme(theme);
		}
		if (null != commentView) {
			commentView.changeTheme(theme);
		}
	}

	/**
	 * Releases the helper logic objects created by the show methods and the comment manager
	 * obtained in initMember.
	 */
	public void release() {
		if (recommendViewLogic != null) {
			recommendViewLogic.release();
		}
		if (articleAdViewLogic != null) {
			articleAdViewLogic.release();
		}
		if (commentManager != null) {
			commentManager.release();
		}
		if (adsViewLogic != null) {
			adsViewLogic.release();
		}
	}
}
