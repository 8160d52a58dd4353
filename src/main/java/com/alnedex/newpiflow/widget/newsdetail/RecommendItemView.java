/*
 * Builds one row of the recommendation list on a news detail screen: the recommendation's title
 * with a small dot icon to its left and a divider line. The dot and the title color depend on the
 * theme mode and on the recommendation's read flag. click dispatches on the recommendation's
 * action. Action 0 opens NewsDetailActivity with a FlowNewsinfo copied from it. Action 1 opens its
 * link through AdsActionBiz. Action 3 downloads, opens or installs an app and reports the click to
 * PiflowInfoManager if one was set. changeThemeMode, changeReadUi and release use titleTv, line
 * and recommend, which are set only when a non-null Recommend was passed in. release is the last
 * call, since it empties the view.
 */
package com.alnedex.newpiflow.widget.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.NewsDetailActivity;
import com.alnedex.newpiflow.biz.AdsActionBiz;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.Recommend;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;

public class RecommendItemView extends RelativeLayout {

    private TextView titleTv;
    /**
     * line and recommendItemLine are looked up by the same id, so they refer to the same divider
     * view.
     */
    private View line;
    private View itemLy;
    private View recommendItemLine;

    private String infoId;
    private int newsInfoType;
    private Recommend recommend;
    /**
     * Created on the first click with action 1 or 3, then reused.
     */
    private AdsActionBiz adsActionBiz;
    /**
     * Optional; while it is null, app-ad clicks are not reported.
     */
    private PiflowInfoManager piflowInfoManager;

    public void setPiflowInfoManager(PiflowInfoManager piflowInfoManager) {
        this.piflowInfoManager = piflowInfoManager;
    }

    /**
     * goneLine hides the divider; articleType and id are later passed to startLinkWeb as the
     * article type and info id.
     */
    public RecommendItemView(Context context, boolean goneLine,
			Recommend recommend, int articleType,String id) {
		super(context);
		// inflate with attachToRoot true returns the root, so itemLy is this view itself and its
		// background is this row's background.
		itemLy = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.detail_recommend_item, this, true);
		recommendItemLine = findViewById(R.id.recommend_line);
		this.recommend = recommend;
		this.newsInfoType = articleType;
		this.infoId = id;
		initView(context, goneLine);

	}

    /**
     * INVISIBLE keeps the divider's space, unlike the GONE used in initView.
     */
    public void setHideLine() {
        if (recommendItemLine != null) {
            recommendItemLine.setVisibility(INVISIBLE);
        }
    }

    private void initView(Context context, boolean goneline) {
        if (recommend != null) {
            titleTv = (TextView) findViewById(R.id.recommend_title);
            // The size is 14 dp converted by DensityUtils and set in pixel units.
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 14));
            titleTv.setText(recommend.getTitle());
            line = findViewById(R.id.recommend_line);
            if (goneline) {
                line.setVisibility(GONE);
            }
        }
    }

    /**
     * view被点击
     *
     * @param mode
     */
    public void click(int mode,int itemView) {
        // The dot and color are refreshed first from the current read flag; this method never
        // changes the flag itself.
        if (recommend != null) {
            changeReadUi(mode);
            int action = recommend.getAction();
			recommend.getType();
            if (action == 0) {
                // The fields are copied into a new FlowNewsinfo, which is sent as a Parcelable
                // extra "currentInfo" with from_where set to 2.
                FlowNewsinfo currentinfo = new FlowNewsinfo();
                currentinfo.setId(recommend.getId());
                currentinfo.setAction(recommend.getAction());
                currentinfo.setTitle(recommend.getTitle());
                currentinfo.setType(recommend.getType());
                currentinfo.setTm(recommend.getTm());
                currentinfo.setSrc(recommend.getSrc());
                currentinfo.setSnippet(recommend.getSnippet());
                currentinfo.setImgs(recommend.getImgs());
                currentinfo.setImgurl(recommend.getImgUrl());
                currentinfo.setShare(recommend.getShareNum());
                currentinfo.setFavorite(recommend.getFavNum());
                currentinfo.setDetailImgNum(recommend.getDetailImgsNum());
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("from_where", 2);
                intent.putExtra("currentInfo", (android.os.Parcelable) currentinfo);
                getContext().startActivity(intent);
            } else if (action == 1) {
                String url = recommend.getLink();
                // A null or empty link does nothing.
                if (!StringUtils.isEmpty(url)) {
                    if (adsActionBiz == null) {
                        adsActionBiz = new AdsActionBiz();
                    }
                    // itemView is the caller's value, passed through together with the constant 3.
                    adsActionBiz.startLinkWeb(getContext(), url, newsInfoType,infoId,recommend.getId(),itemView,3);
                }
            } else if (action == 3) {
                if (adsActionBiz == null) {
                    adsActionBiz = new AdsActionBiz();
                }
                // The state is decided from the package name and the APK url; a state other than
                // these three does nothing.
                AdsActionBiz.AppState state = adsActionBiz.checkAppState(getContext(),
                        recommend.getPackageName(), recommend.getApkUrl());
                if (state == AdsActionBiz.AppState.NOT_DOWNLOADED) {//未下载
                    if (piflowInfoManager!=null){
                        piflowInfoManager.clickAd(recommend.getId(), null, PiflowInfoManager.PAGE.PAGE_B, PiflowInfoManager.ACTION.ACTION_DOWNLOAD_APP, PiflowInfoManager.ADTYPE.ADTYPE_RECOMMEND);
                    }
					adsActionBiz.startDownload(getContext(),recommend.getId(), recommend.getApkName(),recommend.getApkUrl());
                } else if (state == AdsActionBiz.AppState.HAS_INSTALL) {//已安装
                    if (piflowInfoManager!=null){
                        piflowInfoManager.clickAd(recommend.getId(), null, PiflowInfoManager.PAGE.PAGE_B, PiflowInfoManager.ACTION.ACTION_OPEN_APP, PiflowInfoManager.ADTYPE.ADTYPE_RECOMMEND);
                    }
                    adsActionBiz.startAppActivity(getContext(), recommend.getApkName(), null, null);
                } else if (state == AdsActionBiz.AppState.FINISH_DOWNLOAD) {//已下载
                    if (piflowInfoManager!=null){
                        piflowInfoManager.clickAd(recommend.getId(), null, PiflowInfoManager.PAGE.PAGE_B, PiflowInfoManager.ACTION.ACTION_INSTALL_APP, PiflowInfoManager.ADTYPE.ADTYPE_RECOMMEND);
                    }
                    adsActionBiz.installApk(recommend.getApkUrl(), getContext());
                }
            }
        }
    }

    /**
     * 改变view的theme mode
     *
     * @param mode
     */
    public void changeThemeMode(int mode) {
        // 0 is the day theme and 1 is the night theme. Other values leave the colors and the read
        // marker as they are.
        switch (mode) {
            case 0:
                line.setBackgroundColor(Color.parseColor("#d9d9d9"));
                itemLy.setBackgroundResource(R.drawable.recom_item_btn_selector_day);
                break;
            case 1:
                line.setBackgroundColor(Color.parseColor("#454545"));
                itemLy.setBackgroundResource(R.drawable.recom_item_btn_selector_night);
                break;
        }
        // The dot and title color are reapplied for the new mode.
        changeReadUi(mode);
    }

    /**
     * 改变小圆点的图标状态
     */
    public void changeReadUi(int mode) {
        // The mode is 0 or 1. For any other value drawable stays null and the marker is left as it
        // is.
        Drawable drawable = null;
        // For example, mode 0 with a read item gives the day "read" dot and a #999999 title; an
        // unread item gives the plain day dot and #555555.
        if (mode == 0) {
            if (recommend.isRead()) {
                drawable = getResources().getDrawable(R.drawable.little_circle_icon_day_read);
                titleTv.setTextColor(Color.parseColor("#999999"));
            } else {
                drawable = getResources().getDrawable(R.drawable.little_circle_icon_day);
                titleTv.setTextColor(Color.parseColor("#555555"));
            }
        } else if (mode == 1) {
            if (recommend.isRead()) {
                drawable = getResources().getDrawable(R.drawable.little_circle_icon_night_read);
                titleTv.setTextColor(Color.parseColor("#333333"));
            } else {
                drawable = getResources().getDrawable(R.drawable.little_circle_icon_night);
                titleTv.setTextColor(Color.parseColor("#8a8a8a"));
            }
        }
        if (drawable == null) {
            return;
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTv.setCompoundDrawables(drawable, null, null, null);
    }

	public void release() {
		// The array holds the left, top, right and bottom drawables; only the left dot is ever set
		// by this class.
		Drawable[] drawables = titleTv.getCompoundDrawables();
		if(drawables!=null){
			int length = drawables.length;
			for (int i = 0; i < length; i++) {//处理共用资源
				Drawable drawable = drawables[i];
				if(drawable!=null){
					LogTools.showLog("release", this+" drawable:"+i);
					// Drawables from shared resources can outlive the view, so their callback to
					// this view is cleared.
					drawable.setCallback(null);
				}
			}
		}
		titleTv.setCompoundDrawables(null,null,null, null);
		// After this the row has no children and can only be used again by inflating it anew.
		removeAllViews();
	}

}
