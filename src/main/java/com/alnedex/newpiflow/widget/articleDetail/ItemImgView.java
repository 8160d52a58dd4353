/*
 * Draws one article image straight onto a canvas, scaled to the width given by mesure and keeping
 * the image's own aspect ratio. Until the bitmap arrives it draws the day or night placeholder
 * chosen by ArticlePage.theme. requestBitmap fetches the image through loader and asks for a
 * redraw once it arrives. mesure must run before onDraw can show anything, since it creates the
 * viewport and sets the placeholder bounds.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.newpiflow.activity.PhotoShowActivity;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

/**
 * 图片view不支持自定义宽高
 *
 */
public class ItemImgView extends ItemBaseView {

	/**
	 * Set once by mesure; zero means not yet measured.
	 */
	private int width,height;

	private String imgUrl;
	
	private Drawable loadingBmDay;
	private Drawable loadingBmNight;
	private Bitmap bitmap;
	
	private Rect viewPort;
	/**
	 * Source image size from the data, used only for the aspect ratio.
	 */
	private int bw,bh;
	/**
	 * bitmapLoading blocks a second request while one is pending; completeDraw becomes true after
	 * the first bitmap draw and from then on stops reDraw from invalidating.
	 */
	private boolean bitmapLoading, completeDraw;
	private int index;
	
	
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getImgUrl() {
		return imgUrl;
	}
	
	public int getIndex() {
		return index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public ItemImgView(Context context) {
		super(context);
		
	}

	public ItemImgView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
	}

	public ItemImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	/**
	 * This constructor calls init(), which creates the placeholders and paint used by mesure
	 * and onDraw.
	 */
	public ItemImgView(Context context, int bitmapWidth, int bitmapHeight, String url, int index) {
		super(context);
		init();
		this.bw = bitmapWidth;
		this.bh = bitmapHeight;
		imgUrl = url;
		this.index = index;
		
		LogTools.showLog("lhc", "ImgRect  width："+bw+" height："+bh);
	}
	
	/**
	 * This constructor also calls init(), so mesure has the placeholder drawables and
	 * onDraw has the paint.
	 */
	public ItemImgView(Context context, Imgs imgs, int index){
		super(context);
		init();
		bw = imgs.getWd();
		bh = imgs.getHg();
		imgUrl = imgs.getUrl();
		this.index = index;
	}
	
	
	

	private void init() {
		// false sets LAYER_TYPE_NONE, so the view draws without an offscreen layer.
		enableHardWareAccelerated(false);
		loadingBmDay = getResources().getDrawable(R.drawable.load_day);
		loadingBmNight = getResources().getDrawable(R.drawable.load_night);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(Color.GRAY);

	}
	
	private void enableHardWareAccelerated(boolean enable) {
		int level = enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
		setLayerType(level, null);
	}

	private Paint paint;

	@Override
	public int getRectHeight() {
		return height ;
	}

	@Override
	public int getRectWidth() {
		return width ;
	}

	@Override
	public void mesure(int width) {
		// Only the first call runs, so the width parameter is appended to imgUrl once.
		if (this.width == 0) {
		// Example: width 1080 with a 600x400 image gives 1080 / 600 * 400 = 720, unless the device
		// height is smaller; with bw 0 the quotient is infinite and the device-height cap applies
		// when bh is positive.
		this.width = width;
		// keep the bitmap's aspect ratio, capped at the device height
		height = Math.min((int)(width * 1.0f / bw * 1.0f * bh), DeviceConfig.getDeviceHeight());
		imgUrl = imgUrl +"&width="+width;
		
		LogTools.showLog("lhc", "ImgRect  width："+width+" height："+height);
		
		viewPort = new Rect();
		viewPort.left = 0;
		viewPort.top = 0;
		viewPort.right = width;
		viewPort.bottom = height;
		
		loadingBmDay.setBounds(0, 0, width, height);
		loadingBmNight.setBounds(0, 0, width, height);
		}
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		// The bitmap is scaled into viewPort whatever its own size; the null source rect means the
		// whole bitmap is used.
		if (bitmap != null) {
			LogTools.showLog("lqf", "--------draw bitmap---------"+this);
			canvas.drawBitmap(bitmap, null, viewPort, paint);
			completeDraw = true;
		} else if (viewPort != null) {
			LogTools.showLog("lqf", "--ImgRect draw rect--"+this);
			if (ArticlePage.theme == 0) {
				loadingBmDay.draw(canvas);
			} else {
				loadingBmNight.draw(canvas);
			}
		}
		
		
	}

	
	
	@Override
	public void requestBitmap(boolean loadImg) {
		// The loadImg argument is ignored; a request starts only when none is pending, no bitmap
		// is loaded and loader is set.
		if (!bitmapLoading && bitmap == null && loader !=null) {
			bitmapLoading = true;
			loader.get(imgUrl, new ImageLoader.ImageListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					// Clearing the flag lets the next requestBitmap call retry.
					bitmapLoading = false;
				}
				
				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					if (response != null && response.getBitmap() != null) {
						bitmap = response.getBitmap();
						reDraw();
					}
					bitmapLoading = false;
				}
				
				@Override
				public void onProgress(int current, int total) {
				}
			});
		} else if (bitmap != null){
			// A bitmap that is already loaded only triggers the redraw check.
			reDraw();
		}
		
	}

	@Override
	public void changeTheme(int theme) {
		// Invalidating is enough, since onDraw reads ArticlePage.theme on each pass.
		invalidate();
	}
	
	private void reDraw(){
		// Does nothing while the article scrolls, once the bitmap has been drawn, or before rect
		// is assigned.
		if (!ArticlePage.isScrolling) {
			if (!completeDraw && (bitmap != null) && rect != null) {
				invalidate();
			}
		}
	}
	

	@Override
	public void release() {
		// The placeholders are set to null, so onDraw must not run after this while there is no
		// bitmap.
		if (this.loadingBmDay != null) {
			this.loadingBmDay.setCallback(null);
			this.loadingBmDay = null;
		}
		if (this.loadingBmNight != null) {
			this.loadingBmNight.setCallback(null);
			this.loadingBmNight = null;
		}
	
	}

	@Override
	public void onclickListener(String id, ArrayList<String> imgUrls) {
		// index is the value given at construction.
		Intent intent = new Intent(this.getContext(), PhotoShowActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("index", index) ;
		intent.putStringArrayListExtra("imgUrls", imgUrls);
		this.getContext().startActivity(intent);
	}
}
