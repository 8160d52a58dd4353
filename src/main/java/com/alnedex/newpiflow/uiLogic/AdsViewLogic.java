package com.alnedex.newpiflow.uiLogic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnedex.newpiflow.widget.articleDetail.AdsItemView;
import com.alnedex.newpiflow.widget.articleDetail.ArticlePage;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.multimedia.Ads;

import java.util.ArrayList;

/**
 * The text ads under a detail (the detail's "ads"): one AdsItemView each, in a list added to the
 * foot; a tap acts on the ad at the page's current theme, with its place (from 1).
 */
public class AdsViewLogic implements ICanReleaseLogic {

	private LinearLayout adsContentLy;
	private long lastClick;

	public void initAdsView(View parentView, FlowNewsDetail detail, int theme, int newsInfoType, String infoId) {
		ArrayList<Ads> adsList = detail.getAdsList();
		// With no ads, nothing is added to the page.
		if (adsList == null || adsList.size() == 0) {
			return;
		}
		Context context = parentView.getContext();
		adsContentLy = new LinearLayout(context);
		adsContentLy.setOrientation(LinearLayout.VERTICAL);
		((ViewGroup) parentView).addView(adsContentLy);
		for (int i = 0; i < adsList.size(); i++) {
			// Places are counted from 1, so the first ad is 1.
			final int index = i + 1;
			final AdsItemView view = new AdsItemView(context, adsList.get(i), newsInfoType, infoId);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// taps within a second of the last one are ignored
					if (Math.abs(System.currentTimeMillis() - lastClick) > 1000) {
						lastClick = System.currentTimeMillis();
						// Uses the theme at tap time, not the one passed to initAdsView.
						view.click(ArticlePage.theme, index);
					}
				}
			});
			view.changeThemeMode(theme);
			adsContentLy.addView(view);
		}
	}

	public void changeAdsViewTheme(int theme) {
		if (adsContentLy != null) {
			// Every child is cast to AdsItemView, so only ad views may be added to the list.
			for (int i = 0; i < adsContentLy.getChildCount(); i++) {
				((AdsItemView) adsContentLy.getChildAt(i)).changeThemeMode(theme);
			}
		}
	}

	@Override
	public void release() {
		if (adsContentLy != null) {
			// Each ad view is released before it is removed.
			for (int i = 0; i < adsContentLy.getChildCount(); i++) {
				((AdsItemView) adsContentLy.getChildAt(i)).release();
			}
			adsContentLy.removeAllViews();
			adsContentLy = null;
		}
	}
}
