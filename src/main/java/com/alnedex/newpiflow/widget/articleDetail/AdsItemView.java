/*
 * Shows one ad's title as a row inflated from ya_detail_ads_item and handles the ad's click and
 * theme. click chooses by ads.getAction(). Action 1 opens the ad link. Action 3 checks the app's
 * state and then downloads, opens or installs the package, first reporting the click to
 * piflowInfoManager when one has been set. changeThemeMode recolors the divider, background and
 * title for mode 0 (day) or 1 (night), and release detaches the title's compound drawables before
 * removing all children. These later methods use the views looked up in initView, which happens
 * only when the ad is non-null.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.biz.AdsActionBiz;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.multimedia.Ads;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

public class AdsItemView extends RelativeLayout implements IViewRelease{

	private TextView titleTv;
	private View itemLy;
	private View line;
	
	private Ads ads;

	private AdsActionBiz adsActionBiz;
	
	private String infoId;
	private int newsInfoType; 
	private PiflowInfoManager piflowInfoManager;
	
	public void setPiflowInfoManager(PiflowInfoManager piflowInfoManager) {
		this.piflowInfoManager = piflowInfoManager;
	}
	public AdsItemView(Context context, Ads ads, int newsInfoType, String infoId) {
		super(context);
		LayoutInflater infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns the root, so itemLy is this view itself and its
		// background is the whole row.
		itemLy = infater.inflate(R.layout.ya_detail_ads_item, this, true);     
		this.ads = ads;
		this.newsInfoType = newsInfoType;
		this.infoId = infoId;
		initView(context);
	}

	private void initView(Context context) {
		if(ads != null){
			titleTv = (TextView) findViewById(R.id.ya_ads_item_title);
			// The size is converted to pixels here and passed as COMPLEX_UNIT_PX, giving a 14 dp
			// title.
			titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 14F));
			titleTv.setText(ads.getTitle());
			line = findViewById(R.id.ya_ads_item_line);
		}
	}
	public void click(int mode,int pos){
		LogTools.showLog("zyx", "点击了 ads:"+ads);
		if(ads!=null){
			// Created on the first click and reused by later clicks.
			if(adsActionBiz == null) adsActionBiz = new AdsActionBiz();
			int action = ads.getAction();
			ads.getType();
			LogTools.showLog("zyx", "action :" + action);
			if(action == 1){
				String url = ads.getLink();
				adsActionBiz.startLinkWeb(getContext(), url, newsInfoType, infoId, ads.getId()+"", pos, 5);
			}else if(action == 3){
				// The state is derived from the ad's package name and APK URL, and states other
				// than the three handled below do nothing.
				AdsActionBiz.AppState state = adsActionBiz.checkAppState(getContext(), ads.getPk(), ads.getApkurl());
				if(state == AdsActionBiz.AppState.NOT_DOWNLOADED){
					// Reporting is optional and precedes the action, so a click is still acted on
					// without a manager.
					if(piflowInfoManager != null) {
						piflowInfoManager.clickAd(infoId, ads.getId()+"", PiflowInfoManager.PAGE.PAGE_B, PiflowInfoManager.ACTION.ACTION_DOWNLOAD_APP, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_ADS);
					}
					adsActionBiz.startDownload(getContext(),ads.getId()+"",ads.getApkname(),ads.getApkurl());
				}else if (state == AdsActionBiz.AppState.HAS_INSTALL) {
					if(piflowInfoManager != null) {
						piflowInfoManager.clickAd(infoId, ads.getId()+"", PiflowInfoManager.PAGE.PAGE_B, PiflowInfoManager.ACTION.ACTION_OPEN_APP, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_ADS);
					}
					adsActionBiz.startAppActivity(getContext(),ads.getApkname(),null,null);
				}else if (state == AdsActionBiz.AppState.FINISH_DOWNLOAD) {
					if(piflowInfoManager != null) {
						piflowInfoManager.clickAd(infoId, ads.getId()+"", PiflowInfoManager.PAGE.PAGE_B, PiflowInfoManager.ACTION.ACTION_INSTALL_APP, PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_ADS);
					}
					adsActionBiz.installApk(ads.getApkurl(), getContext());
				}
			}
		}
	}
	
	
	public void changeThemeMode(int mode) {
		switch (mode) {
		case 1: //夜间模式
			// Night colors for the divider below the title.
			line.setBackgroundColor(Color.parseColor("#454545"));
			itemLy.setBackgroundResource(R.drawable.recom_item_btn_selector_night);
			break;

		case 0: // day mode
			line.setBackgroundColor(Color.parseColor("#d9d9d9"));
			itemLy.setBackgroundResource(R.drawable.recom_item_btn_selector_day);
			break;
		default:
			break;
		}
		changeReadUi(mode);
	}
	
	
	/**
	 * Only modes 0 and 1 change the title color; any other mode leaves it as it was.
	 */
	public void changeReadUi(int mode){
		if(mode == 0){
			getResources().getDrawable(R.drawable.little_circle_icon_day);
			titleTv.setTextColor(Color.parseColor("#555555"));
		}else if(mode == 1){
			getResources().getDrawable(R.drawable.little_circle_icon_night);
			titleTv.setTextColor(Color.parseColor("#8a8a8a"));
		}
	}
	@Override
	public void release() {
		// Clearing each drawable's callback stops the drawables from holding a reference back to
		// this view after release.
		Drawable[] drawables = titleTv.getCompoundDrawables();
		if(drawables != null){
			int size = drawables.length;
			for(int i = 0; i < size; i++){
				Drawable dra = drawables[i];
				if(dra != null){
					LogTools.showLog("release",this +" drawable:"+i);
					dra.setCallback(null);
				}
			}
		}
		titleTv.setCompoundDrawables(null, null, null, null);
		removeAllViews();
	}

}
