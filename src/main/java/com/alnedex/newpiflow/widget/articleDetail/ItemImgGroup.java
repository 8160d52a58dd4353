/*
 * Lays out one group of article images inside a FrameLayout and loads them on demand. initData
 * fills the view tree from GetDetailViewImages, gives each image a running index and adds its URL
 * to the caller's list. Each layout pass then calls loadImg, which starts a request for every
 * image that has no bitmap and is neither loaded nor loading. Load results set flags and
 * backgrounds on each WFNewsImageView; changeTheme and the tap handler read them, and a tap either
 * retries a failed image or opens the photo viewer. The ivs list is created only in initData, so
 * initData must run before layout, changeTheme, getShareBitmap or release.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnedex.newpiflow.activity.PhotoShowActivity;
import com.alnedex.newpiflow.widget.newsdetail.GetDetailViewImages;
import com.alnedex.newpiflow.widget.newsdetail.WFNewsImageView;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 详情多图组合
 *
 */
public class ItemImgGroup extends FrameLayout implements IArticleItemView {

	/**
	 * All images of the group in data order, both those taken from the GetDetailViewImages layout
	 * and those built directly for positions past the eighth.
	 */
	private ArrayList<WFNewsImageView> ivs;

	private ImageLoader imageLoader;
	
	private GetDetailViewImages viewImages;
	
	/**
	 * Running image index: initData sets it from counts and adds one per image, so afterwards
	 * getImgCount returns the index the next group should start from.
	 */
	private int imgCount;

	private int imgSize;
	
	/**
	 * Touch-down position shared by all image listeners in the group, compared on touch-up to tell
	 * a tap from a drag.
	 */
	private float oldX;
	
	private float oldY;
	
	/**
	 * Time of the last tap that opened the photo viewer; taps within 500 ms of it are ignored.
	 */
	private long lastClickTime;

	public ItemImgGroup(Context context) {
		super(context);
		
	}

	public int getImgCount() {
		return imgCount;
	}

	public ItemImgGroup(Context context, ImageLoader imageLoader) {
		super(context);
		this.imageLoader = imageLoader;

		this.setPadding(0, getResources().getDimensionPixelSize(R.dimen.detail_padding_left_right), 0, 0);
	}

	/**
	 * Set once by mesure and zero until then, which getRectHeight reports as it is.
	 */
	private int mMeasuredWidth;
	private int mMeasuredHeight;
	
	/**
	 * 
	 * @param imgsList 图片数据
	 * @param counts 统计图片总个数
	 * @param imgUrls 原始图片url
	 */
	public void initData(String id,final List<Imgs> imgsList, int counts, ArrayList<String> imgUrls,String item_top_img) {
		this.imgSize = imgsList.size();
		
		ivs = new ArrayList<WFNewsImageView>(2);
		viewImages = new GetDetailViewImages(imgSize, getContext());
		View view = viewImages.getView();
		addView(view);
		// Example: counts 3 with three images gives indexes 3, 4 and 5 and leaves imgCount at 6.
		imgCount = counts;
		for (int i = 0; i < imgSize; i++) {
			// The getParent() cast below requires this group to be attached to an
			// ArticleContentGroup already when initData runs.
			Imgs imgUrl = imgsList.get(i);
			//过滤头图
			((ArticleContentGroup)getParent()).filterHeadImgIndex(item_top_img,imgUrl.getUrl(), imgCount);
			
			// Positions 8 and later get a new WFNewsImageView sized to the device width with
			// height 600 and a width parameter already in its URL; it joins ivs for loading, but
			// gets no placeholder background or tap listener here.
			if(i > 7){
				WFNewsImageView imageView = new WFNewsImageView(getContext(),DeviceConfig.getDeviceWidth(), 600,imgUrl.getWd(),imgUrl.getHg(), imgCount++, 12, false, imgUrl.getUrl()+ "&width=" + DeviceConfig.getDeviceWidth(),true);
				imageView.setImgUrl(imgUrl.getUrl()+ "&width=" + DeviceConfig.getDeviceWidth());
				ivs.add(imageView);
				imgUrls.add(imgUrl.getUrl());
			}else{
				// Positions 0 to 7 reuse the image views GetDetailViewImages built for imgSize
				// images; they get the raw URL, the theme placeholder and the tap listener.
				WFNewsImageView imageView = (WFNewsImageView) viewImages.getImageViews().get(i);
				imageView.setIndex(imgCount++);
				imageView.setImgUrl(imgUrl.getUrl());
				LogTools.showLog("zjj", ""+i+"imageView.getIvWidth():"+imageView.getMeasuredWidth()+" iv height:"+imageView.getMeasuredHeight()+" width:"+imageView.getWidth()+" height:"+view.getHeight());
				ivs.add(imageView);
				// The caller's list gets the URL without size parameters, one entry per image, in
				// the same order as the indexes.
				imgUrls.add(imgUrl.getUrl());
				setImgLoadingBg(imageView);
				setImgClickListener(imageView, id);
			}
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		LogTools.showLog("zjj", "-----ItemImgGroup onMeasure width:"+this.getMeasuredWidth()+" height:"+this.getMeasuredHeight());
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Loading is retried on every layout pass; loadImg skips images that are loaded or have a
		// request pending, so repeated layouts start no duplicate requests.
		loadImg();
	}
	
	@Override
	public void requestBitmap(boolean loadImg) {
		// Loading is driven by onLayout instead, so this callback only logs.
		LogTools.showLog("zjj", "-----ItemImgGroup requestBitmap----");
	}

	private void loadImg() {
		for (int i = 0; i < ivs.size(); i++) {
			WFNewsImageView imageView = ivs.get(i);
			// A view that failed has isLoadSucess false and loading cleared, so the next layout
			// requests it again.
			if (imageView != null && !imageView.isLoadSucess() && !imageView.isLoading()) {
				Bitmap bitmap = imageView.getBitmap();
				LogTools.showLog("zjj", ""+i+"bitmap:"+bitmap);
				if (bitmap == null) {
					displayBitmap(imageView);
				}
			}
		}
	}

	private void displayBitmap(final WFNewsImageView imageView) {
		// Marked as loading before the request, so loadImg cannot start a second one for the same
		// view.
		imageView.setLoading(true);
		// The current size is appended to the stored URL and written back, so any later call
		// builds on the URL that already has it; a 540x360 view requests url&width=540&height=360.
		String url = imageView.getImgUrl() + "&width=" + imageView.getWidth() + "&height=" + imageView.getHeight();
		imageView.setImgUrl(url);
		
		LogTools.showLog("zjj", "-----ItemImgGroup displayBitmap imageView width:"+imageView.getWidth()+" height:"+imageView.getHeight());
		imageLoader.get(url, new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						backToSetFailureBitmap(imageView);
						imageView.setLoading(false);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						// A response without a bitmap leaves the loading flag set, so no new
						// request starts until this listener gets a bitmap or an error.
						if(response != null){
							if((response.getBitmap() != null)){
								backToSetBitmap(imageView, response.getBitmap());
								imageView.setLoading(false);
							}
						}
					
					}

					@Override
					public void onProgress(int current, int total) {

					}
				});
	}

	/**
	 * Marks the view as failed, which the tap handler and changeTheme check, and shows the theme's
	 * error background.
	 */
	private void backToSetFailureBitmap(ImageView imageViewConten) {
		LogTools.showLog("bitmap", "---------backToSetFailureBitmap-----------");
		((WFNewsImageView) imageViewConten).setLoadSucess(false);
		((WFNewsImageView) imageViewConten).setLoadFailure(true);
		setImgLoadingFailBg(imageViewConten);
	}
	
	private void setImgLoadingBg(ImageView imageView) {
		// Reads the global ArticlePage.theme: 0 picks the day drawable and any other value the
		// night one.
		if (ArticlePage.theme == 0) {
			imageView.setBackgroundResource(R.drawable.load_day);
		} else {
			imageView.setBackgroundResource(R.drawable.load_night);
		}
	}
	
	private void setImgLoadingFailBg(ImageView imageView) {
		if (ArticlePage.theme == 0) {
			imageView.setBackgroundResource(R.drawable.loaderror_day);
		} else {
			imageView.setBackgroundResource(R.drawable.loaderror_night);
		}
	}

	/**
	 * Records success on the view, keeps the bitmap for getShareBitmap and loadImg, shows it and
	 * drops the placeholder background.
	 */
	private void backToSetBitmap(ImageView imageViewConten, Bitmap bitmap) {
		LogTools.showLog("bitmap", "---------backToSetSucessBitmap w:"+imageViewConten.getWidth()+"  h:"+imageViewConten.getHeight());
		((WFNewsImageView) imageViewConten).setLoadFailure(false);
		((WFNewsImageView) imageViewConten).setLoadSucess(true);
		((WFNewsImageView) imageViewConten).setBitmap(bitmap);
		imageViewConten.setImageBitmap(bitmap);
		recyleIvBg(imageViewConten);
	}

	/**
	 * Returns the first loaded bitmap in ivs order, or null when none has loaded yet.
	 */
	public Bitmap getShareBitmap() {
		Bitmap bitmap = null;
		int ivSize = ivs.size();
		for (int i = 0; i < ivSize; i++) {
			WFNewsImageView iv = ivs.get(i);
			bitmap = iv.getBitmap();
			if (bitmap != null) {
				break;
			}
		}
		return bitmap;
	}

	/**
	 * Detaches the drawable's callback before clearing the background, so the drawable no longer
	 * refers back to the view.
	 */
	private void recyleIvBg(ImageView iv) {
		Drawable bg = iv.getBackground();
		if (bg != null) {
			bg.setCallback(null);
			iv.setBackgroundDrawable(null);
		}
	}

	/**
	 * Releases each image view, then GetDetailViewImages, then empties its view tree.
	 */
	public void release() {
		LogTools.showLog("zjj", "---------------ItemImgGroup release--------------");
		int ivSize = ivs.size();
		for (int i = 0; i < ivSize; i++) {
			WFNewsImageView iv = ivs.get(i);
			iv.release();
		}
		
		viewImages.release();
		recyleViewGroup(viewImages.getView());
		
	}
	
	/**
	 * Depth-first: nested groups are emptied before their parent, and removeAllViews runs on every
	 * level, including groups with no children.
	 */
	private void recyleViewGroup(ViewGroup viewGroup){
		int childSize = viewGroup.getChildCount();
		for(int i=0;i<childSize;i++){
			View view = viewGroup.getChildAt(i);
			if(view instanceof ViewGroup){
				recyleViewGroup((ViewGroup) view);
			}
			
		}
		viewGroup.removeAllViews();
	}

	@Override
	public void changeTextSize(int size) {

	}

	@Override
	public void changeTheme(int theme) {
		// The theme argument is ignored and the backgrounds follow ArticlePage.theme; loaded
		// images have no background left, so only failed and pending ones change.
		for (int i = 0; i < ivs.size(); i++) {
			WFNewsImageView imageView = ivs.get(i);
			if(imageView != null){
				LogTools.showLog("zjj",""+i+ "group changeTheme isLoadFail:"+imageView.isLoadFailure()+" isLoadSucess:"+imageView.isLoadSucess());
				if(imageView.isLoadFailure()){
					setImgLoadingFailBg(imageView);
				}else{
					if(!imageView.isLoadSucess()){
						setImgLoadingBg(imageView);
					}
					
				}
			}
			
		}

	}
	private Rect rect;
	

	@Override
	public void mesure(int width) {
		// Only the first call with a non-zero width takes effect; viewImages.getHeight() is
		// converted from dp to pixels, so 200 dp at density 3 gives 600 px.
		if(mMeasuredWidth == 0){
			mMeasuredWidth = width;
			mMeasuredHeight = DensityUtils.dp2px(getContext(), viewImages.getHeight());
			LogTools.showLog("zjj", "mesure mMeasuredHeight:"+mMeasuredHeight);
		}
		
	}
	
	@Override
	public int getRectHeight() {
		return mMeasuredHeight;
	}

	@Override
	public void setRect(Rect rect) {
		this.rect = rect;
	}
	
	
	@Override
	public Rect getRect() {
		return this.rect;
	}

	@Override
	public void onclickListener(String id, ArrayList<String> imgUrls) {

		
	}
	
	/**
	 * All listeners write the group's oldX, oldY and lastClickTime, so the tap checks span every
	 * image in the group.
	 */
	private void setImgClickListener(final WFNewsImageView imageView,final String infoId) {
		imageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {


				float newX = event.getX();
				float newY = event.getY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
					
					oldX = newX;
					oldY = newY;
					
					// Consuming DOWN is needed to receive the matching UP.
					return true;
				case MotionEvent.ACTION_UP:
					long interval = System.currentTimeMillis();						
					long timeD= interval - lastClickTime;
					
					// a tap: little movement and at least 500 ms since the last opened photo view
					if(Math.abs(newX - oldX) < 10 && Math.abs(newY - oldY) < 10  && Math.abs(timeD)> 500){
						
						// A failed image is retried instead of opened; the failure flag is cleared
						// first and the loading placeholder is put back.
						if(imageView.isLoadFailure()){
							imageView.setLoadFailure(false);
							
							setImgLoadingBg(imageView);
							displayBitmap(imageView);	

						}else{
							// The URL list comes from the parent ArticleContentGroup, not this
							// group, and is passed with the view's running index.
							showPhotoView(infoId,imageView.getIndex(), ((ArticleContentGroup)ItemImgGroup.this.getParent()).getImgUrls());
							// Only an opened viewer restarts the 500 ms window; retries do not.
							lastClickTime = interval;
						}
					}
					break;
				}
				// UP and all other actions return false after handling.
				return false;
			}
		});
	
	}
	
	/**
	 * The extras use the keys id, index and imgUrls, the same keys ItemImgView.onclickListener
	 * sets.
	 */
	private void showPhotoView(String infoId, int index, ArrayList<String> imgUrls) {
		Intent intent = new Intent(this.getContext(), PhotoShowActivity.class);
		intent.putExtra("id",  infoId);
		intent.putExtra("index", index);
		intent.putStringArrayListExtra("imgUrls", imgUrls);
		
		this.getContext().startActivity(intent);
	}
	
	
	@Override
	public void onclickListener(String id, ArrayList<String> imgUrls,
			PiflowInfoManager piflowInfoManager) {
		
	}

}
