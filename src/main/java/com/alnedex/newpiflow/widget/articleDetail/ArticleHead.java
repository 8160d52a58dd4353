package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.newpiflow.widget.newsdetail.WFNewsImageView;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.VolleyError;

/**
 * The head of a detail page: the title with source and time on a colour, and, when the news has a
 * picture, that picture behind it (the scroll view sizes and moves it). A tap on the picture goes
 * to the listener.
 */
public class ArticleHead extends RelativeLayout {

	/** A tap on the head picture. */
	public interface HeadImgOnClickListener {
		void onclickListener();
	}

	private final WFNewsImageView mIv;
	private final LinearLayout mDetailTitleWhenNoImageLayout;
	private final TextView titleTv;
	private final TextView srcTv;
	private ImageLoader imageLoader;
	private FlowNewsinfo info;

	public ArticleHead(Context context) {
		super(context);
		mIv = new WFNewsImageView(context);
		mIv.setVisibility(View.GONE);
		// Added first, so the picture lies under the title layout.
		addView(mIv, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mDetailTitleWhenNoImageLayout = new LinearLayout(context);
		mDetailTitleWhenNoImageLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtils.dp2px(context, 16);
		// The top padding is tripled (48dp) to leave room above the title; the other sides get
		// 16dp.
		mDetailTitleWhenNoImageLayout.setPadding(padding, padding * 3, padding, padding);
		titleTv = new TextView(context);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setTextSize(22);
		srcTv = new TextView(context);
		srcTv.setTextColor(0xDDFFFFFF);
		srcTv.setTextSize(12);
		mDetailTitleWhenNoImageLayout.addView(titleTv);
		mDetailTitleWhenNoImageLayout.addView(srcTv);
		addView(mDetailTitleWhenNoImageLayout,
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void initMember(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setData(FlowNewsinfo info) {
		this.info = info;
		titleTv.setText(info.getTitle());
		srcTv.setText(info.getSrc() + "  " + info.getTime());
		mIv.setImgUrl(info.getImgurl());
		// Only the URL is set here; the picture itself loads in loadTopBg.
		mIv.setVisibility(isNeedLoadTopBg() ? View.VISIBLE : View.GONE);
	}

	public void setBgColor(int color) {
		mDetailTitleWhenNoImageLayout.setBackgroundColor(color);
	}

	/** The news has a head picture. */
	public boolean isNeedLoadTopBg() {
		// Only a null URL means there is no picture; any other value, even an empty one, counts as
		// one.
		return info != null && info.getImgurl() != null;
	}

	public void loadTopBg() {
		// Returns while a load is under way or after one has succeeded, so repeated calls do not
		// start a second request; after a failure, a call tries again.
		if (!isNeedLoadTopBg() || imageLoader == null || mIv.isLoading() || mIv.isLoadSucess()) {
			return;
		}
		mIv.setLoading(true);
		imageLoader.get(info.getImgurl(), new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Clearing the loading flag lets a later loadTopBg try again.
				mIv.setLoading(false);
				mIv.setLoadFailure(true);
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response != null && response.getBitmap() != null) {
					mIv.setBitmap(response.getBitmap());
					mIv.setImageBitmap(response.getBitmap());
					mIv.setLoadSucess(true);
					// the title now sits on the picture
					mDetailTitleWhenNoImageLayout.setBackgroundColor(0x66000000);
				}
				mIv.setLoading(false);
			}

			@Override
			public void onProgress(int current, int total) {
			}
		});
	}

	public void setImgClickListener(final HeadImgOnClickListener listener) {
		mIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must be non-null; it is called on every tap on the picture.
				listener.onclickListener();
			}
		});
	}

	/** Follows the pager's swipe: the picture moves half as far as the page. */
	public void translateAnim(float dx) {
		// Half the swipe distance: a 200px drag moves the picture 100px.
		mIv.setTranslationX(dx / 2);
	}

	public LinearLayout getmDetailTitleWhenNoImageLayout() {
		return mDetailTitleWhenNoImageLayout;
	}

	public WFNewsImageView getmIv() {
		return mIv;
	}

	/**
	 * After release, loadTopBg does nothing until initMember is called again.
	 */
	public void release() {
		mIv.release();
		imageLoader = null;
	}
}
