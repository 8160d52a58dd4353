/*
 * Holds reading-settings state for a news detail screen: the current font size, a list of font
 * size listeners, a brightness listener and references to three popup windows. Callers store and
 * read these values. release drops every font size listener and tears down the text size and light
 * popups, but leaves the setting popup to its owner.
 */
package com.alnedex.newpiflow.biz;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class NewsDetailSettingBiz {
	private ArrayList<FontSizeChange> fontSizeChanges;
	private Context mContext;
	private Resources resources;
	private int fontSize;
	private PopupWindow mSettingPopupWindow;
	private PopupWindow mTextSizePopupWindow;
	private PopupWindow mLightPopupWindow;
	private OnPopLightSetListener lightSetListener;
	private FontSizeChange fontSizeChange;

	public PopupWindow getmSettingPopupWindow() {
		return mSettingPopupWindow;
	}

	public void setmSettingPopupWindow(PopupWindow popupWindow) {
		this.mSettingPopupWindow = popupWindow;
	}

	public PopupWindow getmTextSizePopupWindow() {
		return mTextSizePopupWindow;
	}

	public PopupWindow getmLightPopupWindow() {
		return mLightPopupWindow;
	}

	public NewsDetailSettingBiz(Context context) {
		mContext = context;
		resources = context.getResources();
		// The initial capacity is 3 only; adding more listeners grows the list.
		fontSizeChanges = new ArrayList<FontSizeChange>(3);
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		// Only stores the value; the registered FontSizeChange listeners are not called here.
		this.fontSize = fontSize;
	}

	public void setFontSizeChange(FontSizeChange fontSizeChange) {
		// Adds without checking, so a listener registered twice stays in the list twice; each
		// removal takes out one occurrence.
		fontSizeChanges.add(fontSizeChange);
	}

	public void removeFontSizeChageListener(FontSizeChange fontSizeChange) {
		fontSizeChanges.remove(fontSizeChange);
	}

	public void setLightSetListener(OnPopLightSetListener lightSetListener) {
		this.lightSetListener = lightSetListener;
	}

	public void release() {
		fontSizeChanges.clear();
		if (mTextSizePopupWindow != null) {
			// The content view is cast to ViewGroup, so popups handled here must use a ViewGroup
			// as their content. The reference is nulled so the getter returns null afterwards.
			ViewGroup viewGroup = (ViewGroup) mTextSizePopupWindow
					.getContentView();
			viewGroup.removeAllViews();
			mTextSizePopupWindow.dismiss();
			mTextSizePopupWindow = null;
		}
		if (mLightPopupWindow != null) {
			ViewGroup viewGroup = (ViewGroup) mLightPopupWindow
					.getContentView();
			viewGroup.removeAllViews();
			mLightPopupWindow.dismiss();
			mLightPopupWindow = null;
		}
	}

	/**
	 * 回调
	 * 
	 */
	public interface FontSizeChange {
		/**
		 * @param fontSize
		 */
		void onFontSizeChangeListener(int fontSize);
	}

	public interface OnPopLightSetListener {
		/**
		 * @param light
		 */
		void setLight(int light);
	}
}
