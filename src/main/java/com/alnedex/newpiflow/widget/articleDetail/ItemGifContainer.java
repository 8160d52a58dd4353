/*
 * Wraps an ItemGifView in a FrameLayout together with a progress spinner. init inflates the layout
 * and looks up both views, and the IArticleItemView methods forward to the GIF view. The container
 * registers itself as the GIF view's loading listener when built from Imgs data or through
 * initBannerData. It then shows the spinner when a load starts with needRefreshImage, hides it on
 * failure and removes it from the layout on success.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

public class ItemGifContainer extends FrameLayout implements IArticleItemView, IViewRelease, ItemGifView.OnGifLoadingListener {

	/* gif控件 */
	private ItemGifView itemGifView;

	/* loading 加载框 */
	private ProgressBar progressBar;

	/**
	 * This constructor inflates the layout, so itemGifView is set for every forwarding method.
	 */
	public ItemGifContainer(Context context) {
		super(context);
		init();
	}

	public ItemGifContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The listener is set before the data, so any loading callback raised from initImgsData
	 * already reaches this container.
	 */
	public ItemGifContainer(Context context, Imgs data, int scrWidth) {
		super(context);
		init();
		itemGifView.setOnGifLoadingListener(this);
		itemGifView.initImgsData(data,scrWidth);
	}

	/**
	 * The layout is inflated before this lookup, so it finds the GIF view.
	 */
	public ItemGifContainer(Context context, Banner data) {
		super(context);
		init();
		itemGifView = (ItemGifView) findViewById(R.id.gif_item_gv);
	}

	public void setLoader(ImageLoader loader) {
		itemGifView.setLoader(loader);
	}



	public void setGifResource(int input) {
		itemGifView.setMovieResource(input);
	}

	@Override
	public void requestBitmap(boolean enableGif) {
		itemGifView.requestBitmap(enableGif);
	}

	@Override
	public void release() {
		itemGifView.release();
	}

	@Override
	public void changeTextSize(int size) {
		itemGifView.changeTextSize(size);

	}

	@Override
	public void changeTheme(int night) {
		itemGifView.changeTheme(night);

	}

	@Override
	public void mesure(int x) {
		itemGifView.mesure(x);
	}

	@Override
	public int getRectHeight() {
		return itemGifView.getRectHeight();
	}

	@Override
	public void setRect(Rect rect) {
		itemGifView.setRect(rect);
	}

	@Override
	public Rect getRect() {
		return itemGifView.getRect();
	}

	private void init() {
		// Inflates into this container, so the lookups that follow find the spinner and the GIF
		// view among its children.
		inflate(getContext(), R.layout.ya_detail_gif_container, this);
		progressBar = (ProgressBar) findViewById(R.id.gif_progressBar);
		itemGifView = (ItemGifView) findViewById(R.id.gif_item_gv);
	}

    @Override
    public void onclickListener(String infoid, ArrayList<String> urls) {
        itemGifView.onclickListener(infoid, urls);
    }

	private void showProgressBar() {
		// isShown is also false while an ancestor is hidden, so in that case visibility is still
		// set to VISIBLE.
		if (!progressBar.isShown())
			progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar() {
		if (progressBar.isShown())
			progressBar.setVisibility(View.GONE);
	}

	private void removeProgressBar() {
		// After removal, showProgressBar and hideProgressBar act on a detached view, so the
		// spinner stays gone for later loads.
		removeViewInLayout(progressBar);
	}

	@Override
	public void onGifLoadStart(boolean needRefreshImage) {
		// Without needRefreshImage, the spinner's visibility is left unchanged.
		if (needRefreshImage) {
			showProgressBar();
		}
	}

	@Override
	public void onGifLoadSucess() {
		removeProgressBar();
	}

	@Override
	public void onGifLoadFail() {
		// Failure only hides the spinner and keeps it in the layout, so a later load start can
		// show it again.
		hideProgressBar();
	}

	//运营 包含外部跳转信息
	@Override
	public void onclickListener(String infoid, ArrayList<String> urls, PiflowInfoManager piflowInfoManager) {
		itemGifView.onclickListener(infoid, urls, piflowInfoManager);
	}

	public void initBannerData(Banner data, int scrWidth, String imgTitle, PiflowInfoManager.ADTYPE adType) {
		// Registers the listener before the banner data is applied, in the same order as the Imgs
		// constructor; imgTitle and adType are passed to the GIF view unchanged.
		this.itemGifView.setOnGifLoadingListener(this);
		this.itemGifView.initBanner(data,scrWidth,imgTitle,adType);
	}
}
