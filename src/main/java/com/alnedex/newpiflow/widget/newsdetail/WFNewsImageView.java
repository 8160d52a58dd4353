package com.alnedex.newpiflow.widget.newsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A picture of a news detail: its url, its place among the article's pictures (index) and its
 * load state (loading, loaded with its bitmap, failed). Built for a width, it measures its height
 * from the picture's own size (at most maxHeight), or takes maxHeight.
 */
public class WFNewsImageView extends ImageView {

	private String imgUrl;
	private int index;
	private boolean loading;
	private boolean loadSucess;
	private boolean loadFailure;
	private Bitmap bitmap;
	private int fixedWidth;
	private int fixedHeight;

	public WFNewsImageView(Context context) {
		super(context);
		// This form leaves fixedWidth at 0, so the view measures like any ImageView and its layout
		// params decide.
		setScaleType(ScaleType.CENTER_CROP);
	}

	/**
	 * @param width the view's width
	 * @param maxHeight the height when the picture's size is unknown or sizeByPicture is off, and
	 *        the most it gets otherwise
	 * @param imgWidth the picture's width, 0 when unknown
	 * @param imgHeight the picture's height, 0 when unknown
	 * @param index its place among the article's pictures
	 * @param spacing pixels left free under the picture
	 * @param fitXY the picture is stretched to the view instead of cropped
	 * @param imgUrl the picture's url
	 * @param sizeByPicture the height follows the picture's proportions
	 */
	public WFNewsImageView(Context context, int width, int maxHeight, int imgWidth, int imgHeight, int index,
			int spacing, boolean fitXY, String imgUrl, boolean sizeByPicture) {
		this(context);
		this.index = index;
		this.imgUrl = imgUrl;
		fixedWidth = width;
		// The height follows the picture's proportions, capped at maxHeight: width 600 and a
		// 1200x900 picture give 450. If either picture side is 0, or sizeByPicture is off, the
		// height is maxHeight.
		fixedHeight = sizeByPicture && imgWidth > 0 && imgHeight > 0
				? Math.min(maxHeight, width * imgHeight / imgWidth) : maxHeight;
		setPadding(0, 0, 0, spacing);
		setScaleType(fitXY ? ScaleType.FIT_XY : ScaleType.CENTER_CROP);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A fixed width ignores the parent's measure specs. The spacing is added below the
		// picture's height.
		if (fixedWidth > 0) {
			setMeasuredDimension(fixedWidth, fixedHeight + getPaddingBottom());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isLoadSucess() {
		return loadSucess;
	}

	public void setLoadSucess(boolean loadSucess) {
		this.loadSucess = loadSucess;
	}

	public boolean isLoadFailure() {
		return loadFailure;
	}

	public void setLoadFailure(boolean loadFailure) {
		this.loadFailure = loadFailure;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** The picture is let go; the view shows nothing until loaded again. */
	public void release() {
		// index, imgUrl and loadFailure keep their values, so the same view can be loaded again.
		setImageDrawable(null);
		bitmap = null;
		loadSucess = false;
		loading = false;
	}
}
