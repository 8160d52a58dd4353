/*
 * Stacks the text, image and gif items of an article body vertically in one ViewGroup. Items are
 * created by the newTextItem, newImgItem and newImgGroupItem methods and pass through addItem,
 * which keeps the item list and the child views in the same order. onMeasure gives each item a
 * Rect stacked top to bottom, and onLayout places the children at those Rects. Image items share
 * imgUrls and a running imgCount, so each image's index is its position in the URL list handed to
 * the photo viewer when it is tapped. initMember should run before any image item is added,
 * because items receive the loader when they are created.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.newpiflow.activity.PhotoShowActivity;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 正文内容ViewGroup（文本、图片、gif）
 */
public class ArticleContentGroup extends ViewGroup {

	/**
	 * Holds the same items, in the same order, as the child views. This order decides the vertical
	 * stacking, and the measure, layout, bitmap, theme and release passes all iterate this list
	 * rather than the children.
	 */
	private ArrayList<IArticleItemView> IArticleItemViews;

	/** 正文中的img **/
	private ArrayList<String> imgUrls;

	/** 正文中的img总数（用于图片浏览,前一张、后一张的索引号） **/
	private int imgCount;

	/** 图片加载器 */
	private ImageLoader imageLoader;

	/**
	 * Stays -1 unless filterHeadImgIndex finds an image whose URL matches the head image URL.
	 */
	private int headImgIndex = -1;

	/**
	 * Holds the touch-down position and is shared by every image's touch listener.
	 */
	private float oldX, oldY;

	/**
	 * Time of the last accepted image click, shared across all images. Two taps within 500 ms,
	 * even on different images, open the viewer only once.
	 */
	private long lastClickTime;

	/** 左右边距 */
	public int paddingLR;

	public ArticleContentGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ArticleContentGroup(Context context) {
		super(context);

		init();
	}

	public ArticleContentGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (getChildCount() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			LogTools.showLog("lhc", "-----ArticleViewGroup onMeasure----");
			// measureEveryItem also stores each item's Rect, which onLayout reads later. The exact
			// height includes the top padding but no bottom padding. For example, padding 16 with
			// items of height 100 and 200 gives a height of 316.
			int height = measureEveryItem();
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

			LogTools.showLog("lhc", "width:" + getMeasuredWidth() + " height:" + getMeasuredHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int size;
		Rect rt;
		if (getChildCount() != 0) {
			LogTools.showLog("lhc", "-----ArticleViewGroup onLayout----");
			size = IArticleItemViews.size();

			for (int i = 0; i < size; i++) {

				View item = (View) IArticleItemViews.get(i);
				rt = ((IArticleItemView) item).getRect();
				LogTools.showLog("lhc", i + " rt.left:" + rt.left + " rt.top:" + rt.top + " rt.right:" + rt.right + " rt.bottom:" + rt.bottom);

				// The Rect comes from the last measure pass, so layout depends on onMeasure having
				// run after the items were added.
				item.layout(rt.left, rt.top, rt.right, rt.bottom);
			}
		}
	}

	public ArrayList<String> getImgUrls() {
		return imgUrls;
	}

	private void init() {
		IArticleItemViews = new ArrayList<IArticleItemView>(1);
		imgUrls = new ArrayList<String>(1);

		// The same value is used as the left and right margin and as the offset above the first
		// item.
		paddingLR = getResources().getDimensionPixelSize(R.dimen.detail_padding_left_right);

		LogTools.showLog("lhc", " paddingLeft & right:" + paddingLR);
	}

	/**
	 * Initialize ImageLoader
	 * 
	 * @param loader
	 */
	public void initMember(ImageLoader loader) {
		imageLoader = loader;
	}

	/**
	 * Create imgGroup Object
	 * 
	 * @param imgsList
	 * @param infoId
	 * @param headimgUrl
	 */
	public void newImgGroupItem(List<Imgs> imgsList, String infoId, String headimgUrl) {
		ItemImgGroup itemImgGroup = new ItemImgGroup(getContext(), imageLoader);
		addItem(itemImgGroup);

		// The group receives the current imgCount and the shared imgUrls so its numbering
		// continues from earlier images. The count is then read back so later images keep counting
		// on.
		itemImgGroup.initData(infoId, imgsList, imgCount, imgUrls, headimgUrl);
		imgCount = itemImgGroup.getImgCount();
	}

	/**
	 * Create Main Img Object
	 * 
	 * @param infoId
	 * @param headimgUrl
	 */
	public void newImgItem(List<Imgs> imgsList, String infoId, String headimgUrl) {
		ItemImgView itemImg;
		ItemGifContainer container;
		int imgSz = imgsList.size();

		// Images with an empty URL are skipped and use up no index, so the indexes stay aligned
		// with the positions in imgUrls.
		for (int j = 0; j < imgSz; j++) {
			Imgs imgs = imgsList.get(j);
			String imgUrl = imgs.getUrl();

			if (!StringUtils.isEmpty(imgUrl)) {
				// This runs before imgCount is incremented, so a match records the index this
				// image is about to get. For example, if two images came before it, the index is
				// 2.
				filterHeadImgIndex(headimgUrl, imgUrl, imgCount);
				LogTools.showLog("lhc", imgCount + " gif.equals(imgs.getFm()):" + ("gif".equals(imgs.getFm())));
				if ("gif".equals(imgs.getFm())) {
					container = new ItemGifContainer(getContext(), imgs, imgCount++);
					container.setLoader(imageLoader);
					// For gifs the list stores getSurl, while head-image matching above compares
					// getUrl.
					imgUrls.add(imgs.getSurl());
					setImgClickListener(container, infoId);
					addItem(container);
				} else {
					itemImg = new ItemImgView(getContext(), imgs.getWd(), imgs.getHg(), imgUrl, imgCount++);
					itemImg.setLoader(imageLoader);
					imgUrls.add(imgUrl);
					setImgClickListener(itemImg, infoId);
					addItem(itemImg);
				}
			}
		}
	}

	/**
	 * Get the first available bitmap for sharing
	 * 
	 * @return
	 */
	public Bitmap getShareBitmap() {
		Bitmap mBitmap = null;
		int size = IArticleItemViews.size();
		IArticleItemView iView;

		// Returns the first non-null bitmap in stacking order, looking only at ItemImgView and
		// ItemImgGroup items. It returns null when none has a bitmap yet.
		for (int i = 0; i < size; i++) {
			iView = IArticleItemViews.get(i);
			if (iView instanceof ItemImgView) {
				mBitmap = ((ItemImgView) iView).getBitmap();
				if (mBitmap != null) {
					return mBitmap;
				}
			} else if (iView instanceof ItemImgGroup) {
				mBitmap = ((ItemImgGroup) iView).getShareBitmap();
				if (mBitmap != null) {
					return mBitmap;
				}
			}
		}

		return mBitmap;
	}

	/**
	 * img点击
	 * 
	 * @param infoId
	 */
	public void setImgClickListener(final IArticleItemView articleItemView, final String infoId) {
		((View) articleItemView).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float newX = event.getX();
				float newY = event.getY();

				switch (event.getAction()) {
				// Returning true on ACTION_DOWN is what lets this listener receive the matching
				// ACTION_UP.
				case MotionEvent.ACTION_DOWN:

					oldX = newX;
					oldY = newY;

					return true;
				case MotionEvent.ACTION_UP:
					long clickTime = System.currentTimeMillis();
					long timeD = clickTime - lastClickTime;
					// A tap counts as a click only if the finger moved less than 10 px on both
					// axes. After this check the case falls through to default and the method
					// returns false.
					if (Math.abs(newX - oldX) < 10 && Math.abs(newY - oldY) < 10) {

						if (Math.abs(timeD) > 500) {
							articleItemView.onclickListener(infoId, imgUrls);
							lastClickTime = clickTime;
						}
					}

				default:
					break;
				}

				return false;
			}
		});
	}

	/**
	 * 获取headimg在水平中的索引索引
	 * 
	 * return if index:-1，没有
	 */
	public int getHeadImgIndex() {
		return headImgIndex;
	}

	/**
	 * Filter headimg
	 * 
	 * @param headImgUrl
	 * @param imgUrl
	 * @param index
	 */
	public void filterHeadImgIndex(String headImgUrl, String imgUrl, int index) {
		LogTools.showLog("zjj", "-----filterHeadImgIndex index:" + index + " topUrl:" + headImgUrl + " url:" + imgUrl);
		// Only an exact string match counts. If several images match, the last one wins.
		if (StringUtils.isNotEmpty(headImgUrl) && headImgUrl.equals(imgUrl)) {
			headImgIndex = index;
		}
	}

	/**
	 * 显示头图查看
	 */
	public void showHeadPhotoView(String infoId) {
		// When no head image matched, -1 is passed to the viewer as the index.
		showPhotoView(headImgIndex, infoId);
	}

	/**
	 * 添加文本到viewgroup中
	 * 
	 * @param text
	 * @param fontSize
	 */
	public void newTextItem(String text, int fontSize) {

		ItemTextView mTextView;
		if (StringUtils.isNotEmpty(text)) {
			// Converts HTML to plain text. Text made only of markup becomes empty, and no item is
			// added for it.
			String str = Html.fromHtml(text).toString();

			if (str.length() != 0) {
				mTextView = new ItemTextView(getContext(), str, fontSize);
				addItem(mTextView);
			}
		}
	}

	/**
	 * 显示大图
	 */
	private void showPhotoView(int index, String infoId) {
		Intent intent = new Intent(getContext(), PhotoShowActivity.class);
		intent.putExtra("id", infoId);
		intent.putExtra("index", index);
		intent.putStringArrayListExtra("imgUrls", imgUrls);
		getContext().startActivity(intent);
	}

	/**
	 * 向ViewGroup添加Object
	 * 
	 * @param item
	 */
	private void addItem(IArticleItemView item) {
		// Both steps are needed: the list drives measuring and layout, while addView makes the
		// item an actual child.
		IArticleItemViews.add(item);
		addView((View) item);
	}

	/**
	 * 加载图片
	 * 
	 * @param isWifi
	 */
	public void loadImage(boolean isWifi) {
		// With no network, nothing is requested. Otherwise each item gets the wifi flag and
		// decides for itself what to load.
		if (!NetWorkUtil.isNetworkAvailable(getContext())) {
			return;
		}
		int size = IArticleItemViews.size();
		for (int i = 0; i < size; i++) {
			IArticleItemViews.get(i).requestBitmap(isWifi);
		}
	}

	/**
	 * on destroy
	 */
	public void release(Map<String, Bitmap> cache) {
		int size = IArticleItemViews.size();
		IArticleItemView item;
		for (int i = 0; i < size; i++) {
			item = IArticleItemViews.get(i);
			if (item instanceof ItemImgView) {
				// Only ItemImgView items have their bitmap removed from the cache, keyed by
				// ImageLoader.getCacheKey of the item's URL. Every item is still released.
				LogTools.showLog("lhc", "remove detail Img:" + String.valueOf(cache.remove(ImageLoader.getCacheKey(((ItemImgView) item).getImgUrl()))));
			}

			((IArticleItemView) item).release();
		}

		IArticleItemViews.clear();
		removeAllViews();
	}

	/**
	 * 修改字体大小
	 * 
	 * @param fontSize
	 */
	public void changeTextSize(int fontSize) {

		int size = IArticleItemViews.size();
		for (int i = 0; i < size; i++) {
			IArticleItemView item = IArticleItemViews.get(i);
			((IArticleItemView) item).changeTextSize(fontSize);
		}

		// A new text size changes item heights, so a layout request is made to run onMeasure again
		// and recompute every Rect.
		this.requestLayout();
	}

	/**
	 * 修改主题
	 * 
	 * @param theme
	 */
	public void changeTheme(int theme) {
		// Only theme is passed on here. No layout is requested, since heights are assumed not to
		// change.
		int size = IArticleItemViews.size();
		IArticleItemView item;
		for (int i = 0; i < size; i++) {
			item = IArticleItemViews.get(i);
			((IArticleItemView) item).changeTheme(theme);
		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		LogTools.showLog("lhc", "---------Viewgroup dispatchDraw-----------");
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		LogTools.showLog("lhc", "---------Viewgroup drawChild-----------");
		return super.drawChild(canvas, child, drawingTime);
	}

	/**
	 * 计算viewgroup各子控件的位置
	 * 
	 * @return
	 */
	private int measureEveryItem() {

		// Starting top at paddingLR gives the first item the same gap above it as at the sides.
		int top = paddingLR;
		int bottom;
		int itemH;

		int size = IArticleItemViews.size();

		Rect rt;

		int left = paddingLR;
		// The width comes from the device width, not from the incoming measure spec. For example,
		// a 1080 px device with 30 px padding gives itemW 1020.
		int right = DeviceConfig.getDeviceWidth() - paddingLR;
		int itemW = DeviceConfig.getDeviceWidth() - left * 2;

		for (int i = 0; i < size; i++) {
			rt = new Rect();
			rt.left = left;
			rt.top = top;
			rt.right = right;

			IArticleItemView item = IArticleItemViews.get(i);

			// mesure lets the item compute its own height for this width. ViewGroup items are then
			// also measured exactly, so their own children get measured.
			item.mesure(itemW);

			if (item instanceof ViewGroup) {
				((ViewGroup) item).measure(MeasureSpec.makeMeasureSpec(itemW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(item.getRectHeight(), MeasureSpec.EXACTLY));
			}

			itemH = item.getRectHeight();
			bottom = top + itemH;
			rt.bottom = bottom;
			top = bottom;
			item.setRect(rt);

			LogTools.showLog("lhc", i + " contentItems height:" + top + " left:" + rt.left + " top:" + rt.top + " right:" + rt.right + " bottom:" + rt.bottom);
		}

		return top;
	}

	/**
	 * onScrollChanged
	 * 
	 * @param l
	 * @param t
	 * @param oldl
	 * @param oldt
	 */
	public void onScrollChage(int l, int t, int oldl, int oldt) {
		View childParent = this;

		LogTools.showLog("lhc", "ArticleView onScrollChage t:" + childParent.getScrollY());

		// t plus the device height gives the lower edge of the visible area in this group's
		// coordinates. Items ending above it are only logged.
		int currentPadding = t + DeviceConfig.getDeviceHeight();
		int size = IArticleItemViews.size();
		for (int i = 0; i < size; i++) {
			IArticleItemView item = IArticleItemViews.get(i);
			Rect rect = item.getRect();

			if (null != rect) {
				if (rect.bottom < currentPadding) {
					LogTools.showLog("lhc", i + "load item" + i);
				}
			}
		}
	}
}
