package com.alnedex.newpiflow.uiLogic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.newpiflow.biz.AdsActionBiz;
import com.alnedex.newpiflow.widget.articleDetail.ArticlePage;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.multimedia.AdLink;
import com.alnedex.se.model.multimedia.AdPhone;
import com.alnedex.se.model.multimedia.Avb;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

/**
 * The row of scroll ads at the end of a detail: one card per app ad, naming the app and what a
 * tap does (download, install or open, by the app's state on this device). Phone and link ads
 * carry nothing to show yet (the detail parser fills none) and add no card.
 */
public class ArticleAdViewLogic implements ICanReleaseLogic {

	private static final String TAG = "ArticleAdViewLogic";

	private LinearLayout adRow;
	private final ArrayList<TextView> appCards = new ArrayList<TextView>();
	private final ArrayList<Avb> appAds = new ArrayList<Avb>();
	private final AdsActionBiz adsActionBiz = new AdsActionBiz();

	/** The row goes at the end of the given layout. */
	public void initHorizontalScrollAdView(View view) {
		// The given view must be a ViewGroup. The row sits in a horizontal scroll view, so cards
		// wider than the screen can be scrolled.
		Context context = view.getContext();
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		adRow = new LinearLayout(context);
		adRow.setOrientation(LinearLayout.HORIZONTAL);
		scroll.addView(adRow);
		((ViewGroup) view).addView(scroll);
	}

	public void addPhoneAd(Context context, PiflowInfoManager piflowInfoManager, AdPhone ad, String flowId, boolean isManyAd) {
		LogTools.showLog(TAG, "phone ad of " + flowId + " has no number to call");
	}

	public void addLinkAd(Context context, PiflowInfoManager piflowInfoManager, AdLink ad, String flowId, boolean isManyAd) {
		LogTools.showLog(TAG, "link ad of " + flowId + " has no link to open");
	}

	/** With several ads each card takes part of the width, a single one the whole row. */
	public void addAppAd(final Context context, final PiflowInfoManager piflowInfoManager, final Avb ad,
			final String flowId, boolean isManyAd) {
		// Before initHorizontalScrollAdView, or with no ad, no card is added.
		if (adRow == null || ad == null) {
			return;
		}
		final TextView card = new TextView(context);
		int padding = DensityUtils.dp2px(context, 12);
		card.setPadding(padding, padding, padding, padding);
		card.setGravity(Gravity.CENTER_VERTICAL);
		// Several ads get 200 dp each, while a single ad fills the row.
		int width = isManyAd ? DensityUtils.dp2px(context, 200) : ViewGroup.LayoutParams.MATCH_PARENT;
		adRow.addView(card, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		// appCards and appAds are parallel: the card at i shows the ad at i. checkAdState relies
		// on this, so both lists must change together.
		appCards.add(card);
		appAds.add(ad);
		showState(context, card, ad);
		// Applies the theme to every card, not just the new one.
		changeAdViewTheme(ArticlePage.theme);
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is checked again at tap time, so the action matches the app as it is
				// now even if the label is old. Each branch reports the click with its own action
				// before acting.
				AdsActionBiz.AppState state = adsActionBiz.checkAppState(context, ad.getCppackage(), ad.getCpapk());
				if (state == AdsActionBiz.AppState.NOT_DOWNLOADED) {
					piflowInfoManager.clickAd(flowId, ad.getAdid(), PiflowInfoManager.PAGE.PAGE_B,
							PiflowInfoManager.ACTION.ACTION_DOWNLOAD_APP, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD);
					adsActionBiz.startDownload(context, ad.getAdid(), ad.getCpname(), ad.getCpapk());
				} else if (state == AdsActionBiz.AppState.FINISH_DOWNLOAD) {
					piflowInfoManager.clickAd(flowId, ad.getAdid(), PiflowInfoManager.PAGE.PAGE_B,
							PiflowInfoManager.ACTION.ACTION_INSTALL_APP, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD);
					adsActionBiz.installApk(ad.getCpapk(), context);
				} else {
					piflowInfoManager.clickAd(flowId, ad.getAdid(), PiflowInfoManager.PAGE.PAGE_B,
							PiflowInfoManager.ACTION.ACTION_OPEN_APP, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD);
					// Any state other than not downloaded or finished downloading opens the app.
					adsActionBiz.startAppActivity(context, ad.getCppackage(), ad.getCpclass(), null);
				}
			}
		});
	}

	private void showState(Context context, TextView card, Avb ad) {
		AdsActionBiz.AppState state = adsActionBiz.checkAppState(context, ad.getCppackage(), ad.getCpapk());
		// The same three states as a tap, in the same order.
		int action = state == AdsActionBiz.AppState.NOT_DOWNLOADED ? R.string.detail_bottom_ad_icon_text_download_app
				: state == AdsActionBiz.AppState.FINISH_DOWNLOAD ? R.string.detail_bottom_ad_icon_text_install_app
						: R.string.detail_bottom_ad_icon_text_open_app;
		card.setText(ad.getCpname() + "  " + context.getString(action));
	}

	/** The cards show the apps' states again (an app may have been downloaded or installed since). */
	public void checkAdState(Context context, PiflowInfoManager piflowInfoManager, int adCount, String id, int theme) {
		for (int i = 0; i < appCards.size(); i++) {
			showState(context, appCards.get(i), appAds.get(i));
		}
		changeAdViewTheme(theme);
	}

	public void changeAdViewTheme(int theme) {
		for (TextView card : appCards) {
			// Theme 0 gets a light card with dark text; any other theme gets the dark card.
			card.setBackgroundColor(theme == 0 ? 0xFFF4F4F4 : 0xFF2A2A2A);
			card.setTextColor(theme == 0 ? 0xFF333333 : 0xFFAAAAAA);
		}
	}

	@Override
	public void release() {
		// The row stays in the layout, only emptied, so a later addAppAd still adds cards to it.
		if (adRow != null) {
			adRow.removeAllViews();
		}
		appCards.clear();
		appAds.clear();
	}
}
