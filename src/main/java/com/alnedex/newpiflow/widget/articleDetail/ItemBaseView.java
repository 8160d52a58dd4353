/*
 * Base view that implements IArticleItemView with plain storage for the rect, its width and height
 * and an image loader, and with empty bodies for every other interface method. A subclass
 * therefore overrides only the behavior it needs.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class ItemBaseView extends View implements IArticleItemView {

	/**
	 * Public flag with no logic here; other code reads and sets it directly.
	 */
	public boolean isScrolling;
	protected ImageLoader loader;
	protected Rect rect;
	protected boolean recyleBitmap;
	/**
	 * Kept separate from rect: getRectHeight returns this field, not the rect's own height.
	 */
	protected int rectWidth, rectHeight;

	public ItemBaseView(Context context) {
		super(context);
	}

	public ItemBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Rect getRect() {
		return rect;
	}

	@Override
	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public int getRectWidth() {
		return rectWidth;
	}

	public void setRectWidth(int rectWidth) {
		this.rectWidth = rectWidth;
	}

	@Override
	public int getRectHeight() {
		return rectHeight;
	}

	public void setRectHeight(int rectHeight) {
		this.rectHeight = rectHeight;
	}

	public ImageLoader getLoader() {
		return loader;
	}

	public void setLoader(ImageLoader loader) {
		this.loader = loader;
	}

	/**
	 * Does nothing here, and neither do the remaining interface methods below.
	 */
	@Override
	public void requestBitmap(boolean enableGif) {

	}

	@Override
	public void release() {
	}

	@Override
	public void changeTextSize(int size) {
	}

	@Override
	public void changeTheme(int night) {
	}

	@Override
	public void mesure(int x) {
	}

	@Override
	public void onclickListener(String infoid, ArrayList<String> urls) {
	}

	@Override
	public void onclickListener(String infoid, ArrayList<String> urls, PiflowInfoManager piflowInfoManager) {

	}
}
