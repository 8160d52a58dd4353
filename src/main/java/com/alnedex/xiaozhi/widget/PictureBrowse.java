package com.alnedex.xiaozhi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoImg;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 小报图片浏览: 左右翻看一条小报的图片, 下方显示当前图片的说明和序号。编辑模式下图片取自本地文件
 * (解码后的位图留给上传), 点说明可编辑; 浏览模式下按地址加载。
 */
public class PictureBrowse extends FrameLayout {

	/** 点了当前的图片 */
	public interface OnImageClickListener {
		void onImageClick(ImageView imageView, int index);
	}

	/** 编辑模式下点了图片说明 */
	public interface OnImageDesEditListener {
		void onImageDesEdit(int index, String desc);
	}

	/** 本地图片解码时的最长边 */
	private static final int MAX_SIDE = 1280;

	private ViewPager pager;
	private TextView descView;
	private TextView indexView;
	private XiaobaoDetail detail;
	private boolean editable;
	private Bitmap[] bitmaps;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private OnImageClickListener imageClickListener;
	private OnImageDesEditListener desEditListener;

	public PictureBrowse(Context context) {
		super(context);
		init();
	}

	public PictureBrowse(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		pager = new ViewPager(getContext());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		descView = new TextView(getContext());
		descView.setTextColor(Color.WHITE);
		// Half-transparent black behind white text. The paddings here are raw pixels, not dp.
		descView.setBackgroundColor(0x80000000);
		descView.setPadding(24, 16, 24, 16);
		LayoutParams descParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		addView(descView, descParams);
		descView.setVisibility(View.GONE);
		indexView = new TextView(getContext());
		indexView.setTextColor(Color.WHITE);
		indexView.setPadding(24, 16, 24, 16);
		addView(indexView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		// Only page changes refresh the texts. setDatas shows the first page's texts itself.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showDesc(position);
			}
		});
		descView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks on the description do nothing outside edit mode. The current image's
				// description is passed as "" when there is no current image.
				if (editable && desEditListener != null) {
					int index = pager.getCurrentItem();
					desEditListener.onImageDesEdit(index, currentImg() == null ? "" : currentImg().imgDsc);
				}
			}
		});
	}

	/**
	 * @param editable true: 发小报时的本地图片(url 为文件路径, 可带 file://)
	 */
	public void setDatas(XiaobaoDetail detail, boolean editable) {
		this.detail = detail;
		this.editable = editable;
		// Decoded bitmaps from the previous data are recycled before the array is replaced. A null
		// detail or null imgs gives an empty pager.
		release();
		imageViews.clear();
		List<XiaobaoImg> imgs = detail == null || detail.imgs == null ? new ArrayList<XiaobaoImg>() : detail.imgs;
		// In edit mode there is one slot per image. A slot stays null when its url is empty or
		// decoding fails, and that page shows the default image.
		bitmaps = editable ? new Bitmap[imgs.size()] : null;
		for (int i = 0; i < imgs.size(); i++) {
			final ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String url = imgs.get(i) == null ? null : imgs.get(i).url;
			if (editable) {
				bitmaps[i] = decodeLocal(url);
				if (bitmaps[i] != null) {
					imageView.setImageBitmap(bitmaps[i]);
				} else {
					imageView.setImageResource(R.drawable.xb_detail_image_default);
				}
			} else {
				GildeImageLoader.loadImage(getContext(), imageView, url, "fitXY", R.drawable.xb_detail_image_default);
			}
			// A final copy lets each click listener report its own page index.
			final int index = i;
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (imageClickListener != null) {
						imageClickListener.onImageClick(imageView, index);
					}
				}
			});
			imageViews.add(imageView);
		}
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the ImageView itself, so identity is the match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(imageViews.get(position));
				return imageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		showDesc(0);
	}

	private Bitmap decodeLocal(String url) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		String path = url.replace("file://", "");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass reads only the size. When the file cannot be read the sizes are not positive,
		// so sample stays 1.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Halving repeats until both sides fit. For example, 4000x3000 needs sample 4, giving
		// 1000x750.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private XiaobaoImg currentImg() {
		int index = pager.getCurrentItem();
		// Null when there is no data or the pager index is past the list.
		if (detail == null || detail.imgs == null || index >= detail.imgs.size()) {
			return null;
		}
		return detail.imgs.get(index);
	}

	private void showDesc(int index) {
		int count = imageViews.size();
		// The counter is one-based, like "2/5", and empty when there are no images.
		indexView.setText(count == 0 ? "" : (index + 1) + "/" + count);
		XiaobaoImg img = detail == null || detail.imgs == null || index >= detail.imgs.size() ? null
				: detail.imgs.get(index);
		String desc = img == null ? null : img.imgDsc;
		// The description wins. Otherwise edit mode shows the hint, and browse mode hides the bar.
		if (StringUtils.isNotEmpty(desc)) {
			descView.setText(desc);
			descView.setVisibility(View.VISIBLE);
		} else if (editable) {
			descView.setText(R.string.xiaobao_image_desc_hint);
			descView.setVisibility(View.VISIBLE);
		} else {
			descView.setVisibility(View.GONE);
		}
	}

	/** 设置当前图片的说明 */
	public void setImageDesc(String desc) {
		XiaobaoImg img = currentImg();
		if (img != null) {
			// This writes into the shared detail.imgs entry, so getDetail() returns the edited
			// text.
			img.imgDsc = desc;
			showDesc(pager.getCurrentItem());
		}
	}

	public void setOnImageClickListener(OnImageClickListener listener) {
		this.imageClickListener = listener;
	}

	public void setOnImageDesEditListener(OnImageDesEditListener listener) {
		this.desEditListener = listener;
	}

	public XiaobaoDetail getDetail() {
		return detail;
	}

	/** 编辑模式下解码出的位图, 与 detail.imgs 一一对应; 浏览模式下为 null */
	public Bitmap[] getBitmaps() {
		// This returns the live array, with null entries where decoding failed. release() recycles
		// these bitmaps and drops the array.
		return bitmaps;
	}

	/** 释放解码的位图 */
	public void release() {
		if (bitmaps != null) {
			for (Bitmap bitmap : bitmaps) {
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			bitmaps = null;
		}
	}
}
