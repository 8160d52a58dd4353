/*
 * Shows a detail's images as a column of image children sized to the screen width. showDetail
 * takes the image list from a detail and hands it to showImages. For each image, showImages works
 * out a width and height, starts a load, attaches a click listener and appends the view. Each call
 * appends views without removing earlier ones.
 */
package com.alnedex.xiaozhi.xiaobao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoImg;
import com.alnedex.xiaozhi.R;

import java.util.List;

public class XbDetailView extends LinearLayout{
	private CommonLog log = LogFactory.createLog();
	private Context context;
	private List<XiaobaoImg> imgs;

	public XbDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	public XbDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public XbDetailView(Context context) {
		super(context);
		this.context = context;
	}

	// Gives the image click listener access to the view's context
	public static Context contextOf(XbDetailView view) {
		return view.context;
	}
	
	public void addChildView(View view){
		this.addView(view);
	}
	
	/**
	 * A null detail is ignored, and the image list is kept in the imgs field.
	 */
	public void showDetail(XiaobaoDetail detail){
		if(detail != null){
			imgs = detail.imgs;
	        showImages(imgs);
		}
	}
	public void showImages(  List<XiaobaoImg> imgs){		
		// The list must not be null; an empty list adds nothing.
		int size = imgs.size();
		int radiusValue = 10;
		
		if(size < 1){
			return;
		}
		DensityUtils.dp2px(context, radiusValue);
		int LrPadding = (int) DensityUtils.dp2px(context, 13.0f);
		
		for(int i=0 ; i<size ; i++){
			XiaobaoImg img = imgs.get(i);
			
			// This returns instead of skipping, so an image with no usable url stops the loop and
			// no later images are added.
			if(img == null || img.url == null || img.url.equalsIgnoreCase("") || img.url.equalsIgnoreCase("[]")){
				return;
			}
			String url = img.url;
			int height = img.hg;
			int width  = img.wd;
			
			if(width == 0 || height == 0){
				return;
			}
			
			int fixedWidth  = DeviceConfig.getDeviceWidth() -  LrPadding * 2;
			// The height keeps the image's aspect ratio using integer math. For example, a 1080px
			// screen at density 3 gives fixedWidth 1080 - 2*39 = 1002, and an 800x600 image gives
			// 1002*600/800 = 751.
			int fixedHeight = (int)(fixedWidth * height / width);
			
			
			// The resized url is built in dp and only goes to the click listener, while the loader
			// below uses the original url.
			String newUrl = ImageUtils.composeImgUrl(url, (int)DensityUtils.px2dp(context, fixedWidth), (int)DensityUtils.px2dp(context, fixedHeight));
			log.d("newUrl==" + newUrl);
			ImageView itemImageView = new ImageView(context);
			if(itemImageView != null && !newUrl.equalsIgnoreCase("")){
				GildeImageLoader.loadImage(context, itemImageView, url, "centerCrop", R.drawable.xb_detail_image_default);
			}

			itemImageView.setOnClickListener(new XbDetailImageClickListener(this, itemImageView, newUrl));

			int topPadding = 0;
			if(i == 0){
				topPadding = 0;
			}else{
				topPadding = (int) DensityUtils.dp2px(context, 10.0f);
			}
			// The 10dp gap above every image except the first is added to the height and used as
			// top padding, so the picture area stays fixedHeight.
			itemImageView.setLayoutParams(new LinearLayout.LayoutParams(fixedWidth, fixedHeight + topPadding));
			itemImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			itemImageView.setPadding(0, topPadding, 0, 0);
			addChildView(itemImageView);
		}

	}
	
}
