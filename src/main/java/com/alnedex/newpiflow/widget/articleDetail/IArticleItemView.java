/*
 * Contract for views in an article body: layout by a rect and height, image loading, text size and
 * theme changes, release, and click handling with the item id and image URLs.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.graphics.Rect;

import com.alnedex.se.PiflowInfoManager;

import java.util.ArrayList;

public interface IArticleItemView {

	 public abstract void setRect(Rect rect);

	 public abstract Rect getRect();

	 public abstract int getRectHeight();

	 public abstract void requestBitmap(boolean enableGif);

	 public abstract void changeTextSize(int size);

	 public abstract void changeTheme(int night);

	 public abstract void mesure(int x);

	 public abstract void release();
	 
	 public abstract void onclickListener(String infoid, ArrayList<String> urls);
	 
	 //运营 包含外部跳转信息
	 public abstract void onclickListener(String infoid, ArrayList<String> urls, PiflowInfoManager piflowInfoManager);

}
