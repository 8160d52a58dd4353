/*
 * ViewPager adapter for the pictures of one news item, shown in PhotoViewActivity. Each page is
 * inflated on demand and loads its image with Glide at full screen width and matching height. Taps
 * on the page or on the photo go to the PhotoRefreshCallback. viewMap holds each live page by
 * position from instantiateItem until destroyItem, so getPhotoView can find the PhotoView of any
 * page the pager still holds.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.Imgs;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.ui.PhotoViewActivity;
import com.alnedex.xiaozhi.detail.ui.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lint check for sparse arrays is suppressed because viewMap keys a HashMap by Integer.
 */
@SuppressLint("UseSparseArrays")
public class PhotoPagerAdapter extends PagerAdapter {

	private PhotoViewActivity activity;
	private LayoutInflater inflater;
	private ArrayList<Imgs> images = new ArrayList<Imgs>();
	// 提供一个对photoview的图片进行再预览的数据源
	private ArrayList<Imgs> pagedImages = new ArrayList<Imgs>();
	/**
	 * Number of pages, taken from the news item's image list; stays 0 when there is no news item
	 * or no images.
	 */
	private int count = 0;

	private FlowNewsinfo newsInfo = null;
    private HashMap<Integer, View> viewMap = new HashMap<>();
    /**
     * Package-private so the click listeners can reach it; when it is null, taps do nothing.
     */
    PhotoRefreshCallback callback = null;

	public PhotoPagerAdapter(
			PhotoViewActivity activity,
			FlowNewsinfo newsInfo,
			PhotoRefreshCallback callback) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.newsInfo = newsInfo;
		this.callback = callback;

		if (newsInfo != null && newsInfo.imgs != null) {
			count = newsInfo.imgs.size();
			for (int i = 0; i < count; i++) {
                pagedImages.addAll(newsInfo.imgs);
            }
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the page's key, so an identity check
		// matches page to view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.layout_news_pic_item, container, false);
		ProgressBar pb_loading = (ProgressBar)view.findViewById(R.id.alivc_pb_pic_loading);
		ImageView imageView_loading = (ImageView)view.findViewById(R.id.alivc_iv_pic_loading);

        // Both the page and the PhotoView get listeners, since a clickable child takes its own
        // clicks and the page would not receive them.
        view.setOnClickListener(new ContainerClickListener(this));

		// 给PhotoView赋值
        PhotoView picView = (PhotoView) view.findViewById(R.id.alivc_photo_view);
        // CENTER_INSIDE shows the whole picture, scaling it down only when it is larger than the
        // view.
        picView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        picView.setOnClickListener(new PhotoClickListener(this));

		if (pagedImages != null && pagedImages.size() > 0) {
            // position is below count, so this reads the image at the same index as in the news
            // item's list.
            Imgs img = pagedImages.get(position);
            String imageUrl = img.getUrl();
            if (imageUrl != null && !imageUrl.equalsIgnoreCase("") && picView != null) {
                int imgHgt = img.getHg();
                int imgWth = img.getWd();
                int screenWidth = DeviceConfig.getDeviceWidth();
                // Keeps the image aspect ratio at full screen width, for example 600 x 400 on a
                // 1080 px screen gives 720. A width of 0 falls back to a square of screen width.
                int screenHeight = imgWth > 0 ? imgHgt * screenWidth / imgWth : screenWidth;
                // The url asks for these pixel sizes, and override makes Glide decode to the same
                // size.
                String specUrl = ImageUtils.composeImgUrl(imageUrl, screenWidth, screenHeight);
                Glide.with(activity)
                        .load(specUrl)
                        .listener(new ImageLoadListener(this, pb_loading, imageView_loading))
                        .fitCenter()
                        .error(R.drawable.alivc_icon_default_detail)
                        .override(screenWidth, screenHeight)
                        .dontAnimate()
                        .into(picView);
            }
		}
		
		// Stored before returning so getPhotoView can reach the page while it exists.
		viewMap.put(position, view);
		((ViewPager)container).addView(view, 0);
		return view;
	}

	/**
	 * Returns null for a position the pager has not created or has already destroyed.
	 */
	public ImageView getPhotoView(int position) {
        return viewMap.get(position) == null
                ? null
                : (ImageView) viewMap.get(position).findViewById(R.id.alivc_photo_view);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
        // Keeps viewMap limited to the pages the pager still holds.
        viewMap.remove(position);
	}
}
