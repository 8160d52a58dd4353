/*
 * Shows one article image as either a still bitmap or an animated GIF decoded into a Movie, and
 * for banner ads turns taps into ad actions. initImgsData or initBanner picks the target and URLs,
 * mesure fixes the size and appends the width to imgUrl, and requestBitmap starts either a bitmap
 * load or a GIF download depending on wifi. The load callbacks set viewState and invalidate, and
 * onDraw draws the Movie if one is set, otherwise it draws by viewState. Scroll start and stop
 * notifications pause and resume the animation, and release() unsubscribes them.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.newpiflow.activity.PhotoShowActivity;
import com.alnedex.newpiflow.biz.AdsActionBiz;
import com.alnedex.newpiflow.biz.AdsActionBiz.AppState;
import com.alnedex.newpiflow.biz.GifDownLoadBiz;
import com.alnedex.newpiflow.biz.GifDownLoadBiz.GifHttpListener;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.PiflowInfoManager.ACTION;
import com.alnedex.se.PiflowInfoManager.ADTYPE;
import com.alnedex.se.PiflowInfoManager.PAGE;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.core.utils.BitmapUtils;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.alnedex.se.volley.toolbox.ImageLoader.ImageListener;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ItemGifView extends ItemBaseView implements IViewRelease {
	/**
	 * imgTarget picks between loading only a still bitmap and loading a GIF that has a still
	 * preview.
	 */
	private final int TARGET_BITMAP = 1, TARGET_GIF = 2;
	private int imgTarget = TARGET_BITMAP;
	/**
	 * bw and bh are the source image's width and height, used by mesure to keep the aspect ratio;
	 * index is passed to the photo viewer.
	 */
	private int bh, bw, index;
	/**
	 * For GIFs, imgUrl holds the still preview (surl) and gifUrl the animated file; for bitmaps
	 * only imgUrl is used.
	 */
	private String imgUrl, gifUrl;
	private Drawable loadingBmDay, loadErrorBmDay;
	private Drawable loadingBmNight, loadErrorBmNight;
	private Paint paint;
	private Bitmap iconLable, iconPlay;
	private float iconPlayLeft, iconPlayTop;
	/**
	 * viewState chooses what onDraw paints while no Movie is set and what a tap does.
	 */
	private ViewState viewState = ViewState.DEFAULT;
	private Bitmap bitmap;
	private AdsActionBiz adsActionBiz;
	private Banner bannerAd;
	/**
	 * After mesure has run, the returned URL includes the appended width parameter.
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	private int infoType;
	private String infoId;
	private OnGifLoadingListener onGifLoadingListener;
	/**
	 * The loading flags block duplicate requests while one is in flight; wifiNet keeps the value
	 * from the last requestBitmap call.
	 */
	private boolean bitmapLoading, gifLoading, wifiNet;
	private GifDownLoadBiz gifDownLoadBiz;
	public int getIndex() {
		return index;
	}

	/**
	 * Reports GIF download progress to an outside listener; fromBitmap is true when a preview
	 * bitmap was already on screen.
	 */
	interface OnGifLoadingListener{
		void onGifLoadStart(boolean fromBitmap);
		void onGifLoadSucess();
		void onGifLoadFail();
	}
	
	private PiflowInfoManager.ADTYPE adtype;
	public ItemGifView(Context context) {
		super(context);
		init();
	}

	public ItemGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ItemGifView(Context context, Imgs imgs, int index) {
		super(context);
		init();
		initImgsData(imgs, index);
	}
	
	/**
	 * infoType, infoId and adtype are not set here, so adsActionCheck falls back to bannerType 7
	 * unless initBanner is used instead.
	 */
	public ItemGifView(Context context,Banner banner) {
		super(context);
		init();
		bannerAd = banner;
		initImgsData(banner.getImges(),0);
	}
	
	
	/**
	 * Runs the banner's click action. Action 1 opens the link, with bannerType 2 for a bottom
	 * banner, 1 for a top banner and 7 otherwise. Action 3 checks the app's state, then downloads,
	 * opens or installs it, and reports the click first when piflowInfoManager is set. Any other
	 * action value, or a null banner, does nothing.
	 */
	private void adsActionCheck(Banner banner) {
		if (banner != null) {
			if (adsActionBiz == null) {
				adsActionBiz = new AdsActionBiz();
			}
			int action = banner.getAction();
			if (action == 1) {// 跳转到网页链接
				int bannerType = 7;
				if (adtype == ADTYPE.ADTYPE_BOTTOM_BANNER) {
					bannerType = 2;
				}else if(adtype == ADTYPE.ADTYPE_TOP_BANNER){
					bannerType = 1;
				}
				LogTools.showLog("abc", "adtype:"+adtype+" bannerType:"+bannerType);
				adsActionBiz.startLinkWeb(getContext(), banner.getLink(), infoType, infoId,"" + banner.getAdid(),action,bannerType);
			} else if (action == 3) {// 下载
				// Install states other than the three handled below fall through with no action.
				AppState getAppInstallState = adsActionBiz.checkAppState(getContext(), banner.getPk(), banner.getApkurl());
				if (getAppInstallState == AppState.NOT_DOWNLOADED) {// 点击下载
					if (piflowInfoManager != null) {
						piflowInfoManager.clickAd(infoId, String.valueOf(banner.getAdid()), PAGE.PAGE_B, ACTION.ACTION_DOWNLOAD_APP,adtype);
					}
					adsActionBiz.startDownload(getContext(), ""+ banner.getAdid(), banner.getApkname(),banner.getApkurl());

				} else if (getAppInstallState == AppState.HAS_INSTALL) {// 打开app
					if (piflowInfoManager != null) {
						piflowInfoManager.clickAd(infoId, String.valueOf(banner.getAdid()), PAGE.PAGE_B, ACTION.ACTION_OPEN_APP,adtype);
					}
					adsActionBiz.startAppActivity(getContext(),banner.getApkname(), null, null);
				} else if (getAppInstallState == AppState.FINISH_DOWNLOAD) {// 点击安装
					if (piflowInfoManager != null) {
						piflowInfoManager.clickAd(infoId, String.valueOf(banner.getAdid()), PAGE.PAGE_B, ACTION.ACTION_INSTALL_APP,adtype);
					}
					adsActionBiz.installApk(banner.getApkurl(), getContext());
				}
			}
		}
	}

	/**
	 * Uses a software layer, loads the placeholder drawables, sets up a shared paint and
	 * subscribes to scroll events.
	 */
	private void init() {
		enableHardWareAccelerated(false);
		loadingBmDay = getResources().getDrawable(R.drawable.load_day);
		loadingBmNight = getResources().getDrawable(R.drawable.load_night);
		loadErrorBmDay = getResources().getDrawable(R.drawable.loaderror_day);
		loadErrorBmNight = getResources().getDrawable(R.drawable.loaderror_day);
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);

		// These observers stay registered in the shared notification center until release()
		// removes them.
		addScrollStartEvent();
		addScrollStopEvent();
	}

	private void addScrollStartEvent() {
		NContext.getInstance().getNotificationCenter().addObserver("detail_scroll_start_state", startScrollOb);
	}

	private void addScrollStopEvent() {
		NContext.getInstance().getNotificationCenter().addObserver("detail_scroll_stop_state", stopScrollOb);
	}

	/**
	 * Freezes the animation while the detail page scrolls, and keeps showing the current frame
	 * because mCurrentAnimationTime stops advancing.
	 */
	private Observer startScrollOb = new Observer() {
		@Override
		public void update(Observable observable, Object data) {
			if (!isPaused()) {
				setPaused(true);
			}
		}
	};

	/**
	 * Resuming goes through setPaused(false), which rebases mMovieStart so playback continues from
	 * the frozen frame.
	 */
	private Observer stopScrollOb = new Observer() {
		@Override
		public void update(Observable observable, Object data) {
			if (isPaused()) {
				setPaused(false);
			}
		}
	};
	
	public void initBanner(Banner banner,int infoType,String infoId, ADTYPE adtype){
		bannerAd = banner;
		this.infoType = infoType;
		this.infoId = infoId;
		this.adtype = adtype;
		initImgsData(banner.getImges(),0);
	}

	/**
	 * A format of "gif" selects TARGET_GIF with the preview URL; any other value, null included,
	 * is treated as a plain bitmap. imgs must not be null.
	 */
	public void initImgsData(Imgs imgs, int index) {
		this.index = index;
		bw = imgs.getWd();
		bh = imgs.getHg();
		String fm = imgs.getFm();
		if ("gif".equals(fm)) {
			imgUrl = imgs.getSurl();
			gifUrl = imgs.getUrl();
			imgTarget = TARGET_GIF;
		} else {
			imgUrl = imgs.getUrl();
			imgTarget = TARGET_BITMAP;
		}
		LogTools.showLog("lhc","ItemGifView fm："+fm+" imgUrl:"+imgUrl+" bw:"+bw+" bh:"+bh);
	}

	@Override
	public int getRectHeight() {
		return mMeasuredHeight;
	}

	@Override
	public int getRectWidth() {
		return mMeasuredWidth;
	}

	@Override
	public void mesure(int width) {
		// Runs only once, because later calls see a nonzero mMeasuredWidth and return, so the
		// width is appended to imgUrl just once. Example: width 1080, bw 540, bh 300 gives a
		// height of 600, capped at the device height.
		if (mMeasuredWidth == 0) {
			mMeasuredWidth = width;
			int height = (int) (((((width * 1.0f) / bw) * 1.0f) * bh));
			height = Math.min(height, DeviceConfig.getDeviceHeight());
			mMeasuredHeight = height;
			// imgUrl changes here, so a bitmap load started before mesure uses the URL without the
			// width.
			imgUrl = imgUrl + "&width=" + width;
			LogTools.showLog("lhc","ItemGifView  width："+width+" height："+height);
			viewPort = new Rect();
			viewPort.left = 0;
			viewPort.top = 0;
			viewPort.right = width;
			viewPort.bottom = height;

			loadingBmDay.setBounds(0, 0, width, height);
			loadingBmNight.setBounds(0, 0, width, height);
			loadErrorBmDay.setBounds(0, 0, width, height);
			loadErrorBmNight.setBounds(0, 0, width, height);
			// Only bitmap targets force a new layout, because onMeasure applies the fixed size
			// only for TARGET_BITMAP.
			if(imgTarget == TARGET_BITMAP){
				requestLayout();
			}
		}
	}

	@Override
	public void requestBitmap(boolean wifiNet) {
		LogTools.showLog("lhc","gifView requestBitmap wifiNet："+wifiNet);
		this.wifiNet = wifiNet;
		switch (imgTarget) {
		case TARGET_BITMAP:
			bitmapLoad();
			break;
		case TARGET_GIF:
			selectLoadGifOrBitmap(wifiNet);
			break;
		default:
			break;
		}
	}

	private void bitmapLoad() {
			// Does nothing while a request is in flight, when a bitmap is already held, or when
			// loader is null.
			if (!bitmapLoading && bitmap == null) {
				if(loader != null){
					bitmapLoading = true;
					loader.get(imgUrl, new ImageListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							bitmapLoading = false;
							viewState = ViewState.LOAD_BITMAP_FAIL;
						}

						@Override
						public void onResponse(ImageContainer response, boolean isImmediate) {
							// A response without a bitmap only clears the loading flag and leaves
							// viewState as it was.
							if (response != null) {
								if (response.getBitmap() != null) {
									viewState = ViewState.BITMAP;
									bitmap = response.getBitmap();
									invalidate();
								}
							}
							bitmapLoading = false;
						}

						@Override
						public void onProgress(int size, int progress) {
						}
					});
				}
			}
	}

	private void gifLoad() {
			// Allows one download at a time and none once a Movie exists; the listener is created
			// with the first GifDownLoadBiz and reused on retries.
			if (!gifLoading) {
				if (mMovie == null) {
					gifLoading = true;
					if (gifDownLoadBiz == null) {
						gifDownLoadBiz = new GifDownLoadBiz();
						gifDownLoadBiz.setGifHttpListener(new GifHttpListener() {

							@Override
							public void gifLoadSucess(byte[] bs) {
								gifLoading = false;
								// A null Movie means the bytes could not be decoded, and it is
								// handled through the same failure path as a network error.
								Movie movie = Movie.decodeByteArray(bs, 0, bs.length);
								LogTools.showLog("lhc","gifLoadSucess  bs："+bs+" length:"+bs.length+" movie:"+movie);
								if (movie != null) {
									viewState = ViewState.GIF;
									setMovie(movie);
									if(onGifLoadingListener != null){
										onGifLoadingListener.onGifLoadSucess();
									}
								}else{
									if(onGifLoadingListener != null){
										onGifLoadingListener.onGifLoadFail();
									}
									gifLoadFail();
								}
							}

							@Override
							public void gifLoadStart() {
								LogTools.showLog("lhc","----------------gifLoadStart");
								if(onGifLoadingListener != null){
									// If a preview is on screen, the state becomes LOADING_GIF so
									// the play icon is hidden during the download; this only
									// happens when a listener is set.
									boolean fromBitmap = (viewState == ViewState.BITMAP);
									onGifLoadingListener.onGifLoadStart(fromBitmap);
									if(fromBitmap){
										viewState = ViewState.LOADING_GIF;
										invalidate();
									}
								}
							}

							@Override
							public void gifLoadFail() {
								LogTools.showLog("lhc","----------------gifLoadFail viewState:"+viewState);
								gifLoading = false;
								// From DEFAULT the view shows the error placeholder; from
								// LOADING_GIF it goes back to BITMAP so the preview and play icon
								// return; other states are kept.
								if(viewState == ViewState.DEFAULT){
									viewState = ViewState.LOAD_GIF_FAIL;
								}else if(viewState == ViewState.LOADING_GIF){
									viewState = ViewState.BITMAP;
								}
								if(onGifLoadingListener != null){
									onGifLoadingListener.onGifLoadFail();
								}
								invalidate();
							}
						});
					}
					gifDownLoadBiz.loadGif(gifUrl);
				}
			}
	}

	@Override
	public void changeTheme(int theme) {
		// Only the placeholder drawings depend on the theme, so loaded bitmaps and GIF frames are
		// not redrawn.
		if (viewState != ViewState.BITMAP && viewState != ViewState.GIF) {
			invalidate();
		}
	}

	@Override
	public void onclickListener(String infoId, ArrayList<String> imgUrls) {
		onclickListener(infoId, imgUrls, null);
	}
	
	@Override
	public void onclickListener(String infoId, ArrayList<String> imgUrls, PiflowInfoManager piflowInfoManager) {
		this.piflowInfoManager = piflowInfoManager;
		boolean wifiNet = NetWorkUtil.isWifiConnected(getContext());
		if(viewState == ViewState.DEFAULT){
		}else if (viewState == ViewState.LOAD_BITMAP_FAIL) {
			if (imgTarget == TARGET_BITMAP) {
				bitmapLoad();
			} else {
				selectLoadGifOrBitmap(wifiNet);
			}
		} else if(viewState == ViewState.LOAD_GIF_FAIL){
			selectLoadGifOrBitmap(wifiNet);
		}else if(viewState == ViewState.BITMAP){
			// A plain bitmap runs the ad action, which does nothing when bannerAd is null, so a
			// still non-ad image does not open the viewer.
			if(imgTarget == TARGET_BITMAP){
				adsActionCheck(bannerAd);
			}else if(imgTarget == TARGET_GIF){
				if(gifLoading){
					adsActionCheck(bannerAd);
				}else{
					// A tap on a GIF preview downloads the animation whatever the network type.
					gifLoad();
				}
			}
		}else if(viewState == ViewState.GIF){
			if(bannerAd != null){
				adsActionCheck(bannerAd);
			}else{
				showPhotoView(infoId, imgUrls);
			}
		}
	}

	private void selectLoadGifOrBitmap(boolean wifiNet) {
			if (wifiNet) {
				gifLoad();
			} else {
				bitmapLoad();
			}
	}
	
	/**
	 * Opens the photo viewer with the article id, this image's index and the full URL list.
	 */
	private void showPhotoView(String infoId, ArrayList<String> imgUrls) {
		Intent intent = new Intent(getContext(), PhotoShowActivity.class);
		intent.putExtra("id", infoId);
		intent.putExtra("index", index);
		intent.putStringArrayListExtra("imgUrls", imgUrls);
		getContext().startActivity(intent);
	}
	

	public void setOnGifLoadingListener(OnGifLoadingListener onGifLoadingListener) {
		this.onGifLoadingListener = onGifLoadingListener;
	}

	/**
	 * DEFAULT_MOVIE_DURATION replaces a reported duration of 0 so the modulo in
	 * updateAnimationTime never divides by zero.
	 */
	private static final int DEFAULT_MOVIE_DURATION = 1000;
	private int mMovieResourceId;
	private Movie mMovie;
	private long mMovieStart;
	private int mCurrentAnimationTime = 0;
	private float mLeft;
	private float mTop;
	private float mScale = 1;
	private int mMeasuredWidth, mMeasuredHeight;
	private Rect viewPort;
	private boolean mVisible = true;
	/**
	 * mPaused is toggled by the scroll observers and read on every onDraw.
	 */
	private volatile boolean mPaused = false;

	@SuppressLint("NewApi")
	private void setViewAttributes(Context context, AttributeSet attrs, int defStyle) {
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);
		mMovieResourceId = array.getResourceId(0, -1);
		mPaused = array.getBoolean(1, false);
		array.recycle();
		if (mMovieResourceId != -1) {
			mMovie = Movie.decodeStream(getResources().openRawResource(mMovieResourceId));
		}
	}

	private void enableHardWareAccelerated(boolean flag) {
		// Init passes false, so the view draws in a software layer.
		setLayerType(flag ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Unlike setMovie, this sets the measured size to the movie's own size and does not
	 * invalidate.
	 */
	public void setMovieResource(int movieResId) {
		mMovieResourceId = movieResId;
		mMovie = Movie.decodeStream(getResources().openRawResource(mMovieResourceId));
		mMeasuredWidth = mMovie.width();
		mMeasuredHeight = mMovie.height();
		LogTools.showLog("lhc","setMovieResource  width："+mMeasuredWidth+" height："+mMeasuredHeight);
	}

	/**
	 * Scales the movie to fill the measured width, for example a 300px wide movie in a 900px view
	 * gives scaleW 0.333 and mScale 3. Height uses the same factor, so mesure must have set
	 * mMeasuredWidth first.
	 */
	public void setMovie(Movie movie) {
		LogTools.showLog("lhc","setMovie  movie："+movie);
		mMovie = movie;
		int movieWidth = mMovie.width();
		float scaleW = movieWidth / (mMeasuredWidth * 1.0f);
		mScale = 1f / scaleW;
		invalidate();
	}

	public Movie getMovie() {
		return mMovie;
	}

	public void setMovieTime(int time) {
		mCurrentAnimationTime = time;
		invalidate();
	}

	/**
	 * On resume the start time is moved back by the frozen offset. Example: paused at 400ms and
	 * resumed at uptime 10000 sets mMovieStart to 9600, so the next frame is again at 400.
	 */
	public void setPaused(boolean paused) {
		mPaused = paused;
		if (!paused) {
			mMovieStart = android.os.SystemClock.uptimeMillis() - mCurrentAnimationTime;
		}
		invalidate();
	}

	public boolean isPaused() {
		return mPaused;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LogTools.showLog("lhc","ItemGifView  onMeasure ："+mMeasuredWidth+" height："+mMeasuredHeight+"  imgTarget:"+imgTarget);
		// A bitmap target with a known size reports the size fixed by mesure; GIF targets, or any
		// view before mesure, use the default measurement.
		if(imgTarget == TARGET_BITMAP && mMeasuredWidth != 0){
			setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// These offsets center the content in the view and are used by drawMovieFrame; they are 0
		// when the view matches the measured size.
		mLeft = (getWidth() - mMeasuredWidth) / 2f;
		mTop = (getHeight() - mMeasuredHeight) / 2f;
		mVisible = getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		LogTools.showLog("lhc",index+"-----ItemGifView  onDraw mMovie："+mMovie+" mPaused:"+mPaused+" canvas hard:"+canvas.isHardwareAccelerated());
		// A Movie takes priority over viewState. While not paused, each frame schedules the next,
		// so the animation loops until it is paused or hidden.
		if (mMovie != null) {
			if (!mPaused) {
				updateAnimationTime();
				drawMovieFrame(canvas);
				invalidateView();
			} else {
				drawMovieFrame(canvas);
			}
		} else {
			// LOADING_GIF draws the preview without the play icon; GIF with no Movie draws
			// nothing.
			if(viewState == ViewState.DEFAULT){
				drawDefault(canvas);
			}else if(viewState == ViewState.LOAD_BITMAP_FAIL){
				drawLoadFail(canvas);
			}else if(viewState == ViewState.LOAD_GIF_FAIL){
				drawGifFail(canvas);
			}else if(viewState == ViewState.BITMAP){
				drawBitmap(canvas);
			}else if(viewState == ViewState.LOADING_GIF){
				drawBitmapNoPlayIcon(canvas);
			}
		}
	}

	private void drawGifFail(Canvas canvas) {
		LogTools.showLog("lhc",index+"-----ItemGifView  drawGifFail mMovie："+mMovie);
		drawLoadFail(canvas);
	}

	private void drawDefault(Canvas canvas) {
		// A theme of 0 draws the day placeholder; any other value draws the night one.
		if (ArticlePage.theme == 0) {
			loadingBmDay.draw(canvas);
		} else {
			loadingBmNight.draw(canvas);
		}
		if(imgTarget == TARGET_GIF){
			drawIconLable(canvas);
		}
	}

	private void drawLoadFail(Canvas canvas) {
		if (ArticlePage.theme == 0) {
			loadErrorBmDay.draw(canvas);
		} else {
			loadErrorBmNight.draw(canvas);
		}
		if(imgTarget == TARGET_GIF){
			drawIconLable(canvas);
		}
	}

	private void drawBitmap(Canvas canvas) {
		if (bitmap != null && viewPort != null) {
			canvas.drawBitmap(bitmap, null, viewPort, paint);
			if(imgTarget == TARGET_GIF){
				drawIconLable(canvas);
				drawCenterPlayIcon(canvas);
			}
		}
	}
	
	private void drawBitmapNoPlayIcon(Canvas canvas) {
		if (bitmap != null && viewPort != null) {
			canvas.drawBitmap(bitmap, null, viewPort, paint);
			drawIconLable(canvas);
		}
	}
	
	private void initLableIcon(){
		if(iconLable == null){
			// The GIF label is a fixed 34.6dp square drawn at the top-left corner, decoded once
			// and cached.
			int size = DensityUtils.dp2px(getContext(), 34.6f);
			LogTools.showLog("lqf", "ItemGifView  initLableIcon size ："+size+"  imgTarget:"+imgTarget);
			iconLable = BitmapUtils.matrixBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gif_icon_lable), size, size);
		}
	}

	private void drawIconLable(Canvas canvas) {
		initLableIcon();
		canvas.drawBitmap(iconLable, 0, 0, paint);
	}
	
	private void initCenterPlayIcon(){
		if(iconPlay == null){
			// The play icon is a third of the shorter side and centered. Example: 900x600 gives a
			// 198px icon at left 351, top 201. It is cached, so it keeps the size from its first
			// draw.
			int min = Math.min(mMeasuredHeight, mMeasuredWidth);
			int size = (int) (min*0.33f);
			iconPlay = BitmapUtils.matrixBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gif_icon_play), size, size);
			iconPlayLeft = (mMeasuredWidth - size)/2f;
			iconPlayTop = (mMeasuredHeight - size)/2f;
		}
	}
	
	private void drawCenterPlayIcon(Canvas canvas) {
		initCenterPlayIcon();
		canvas.drawBitmap(iconPlay, iconPlayLeft, iconPlayTop, paint);
	}

	@SuppressLint("NewApi")
	private void invalidateView() {
		// mVisible is taken at the last layout; when it is false no next frame is scheduled and
		// the animation stops until something else invalidates the view.
		if (mVisible) {
			if (Build.VERSION.SDK_INT >= 16) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
	}

	private void updateAnimationTime() {
		long now = android.os.SystemClock.uptimeMillis();
		// A start time of 0 means playback has not begun, so the first drawn frame sets it.
		if (mMovieStart == 0) { // START
			mMovieStart = now;
		}
		int dur = mMovie.duration();
		if (dur == 0) {
			dur = DEFAULT_MOVIE_DURATION;
		}
		// Example: 2500ms elapsed with a 1000ms duration gives frame time 500.
		mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
	}

	private void drawMovieFrame(Canvas canvas) {
		mMovie.setTime(mCurrentAnimationTime);
		canvas.save();
		// Because the canvas is scaled, the offsets are divided by mScale so they stay in view
		// pixels; the label is drawn after restore, so it is not scaled.
		canvas.scale(mScale, mScale);
		mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
		canvas.restore();
		drawIconLable(canvas);
	}

	public enum ViewState { DEFAULT, LOAD_BITMAP_FAIL,LOAD_GIF_FAIL, BITMAP ,LOADING_GIF,GIF };
	
	@Override
	public void release() {
		NContext.getInstance().getNotificationCenter().removeObserver("detail_scroll_stop_state", stopScrollOb);
		NContext.getInstance().getNotificationCenter().removeObserver("detail_scroll_start_state", startScrollOb);
		if(loadingBmDay != null){
			loadingBmDay.setCallback(null);
			loadingBmDay = null;
		}
		if(loadingBmNight != null){
			loadingBmNight.setCallback(null);
			loadingBmNight = null;
		}
		if(loadErrorBmDay != null){
			loadErrorBmDay.setCallback(null);
			loadErrorBmDay = null;
		}
		if(loadErrorBmNight != null){
			loadErrorBmNight.setCallback(null);
			loadErrorBmNight = null;
		}
	}
	
	/**
	 * Set on every tap; while it is null, ad clicks are not reported.
	 */
	PiflowInfoManager piflowInfoManager;
}
