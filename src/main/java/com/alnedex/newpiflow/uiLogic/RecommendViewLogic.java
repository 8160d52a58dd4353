/*
 * Fills the recommendation list of an article detail page from FlowNewsDetail. initRecommendView
 * inflates its stub only when there are recommendations, then adds one RecommendItemView per
 * entry. Entries whose ids appear in the stored "recomReaded" string, kept as "#"-prefixed ids,
 * are marked read. An accepted tap marks the item read, appends its id to that string, stores it
 * and lets the item handle the click with its 1-based position. changeRecommendViewTheme later
 * recolours the title and every item, and release does nothing.
 */
package com.alnedex.newpiflow.uiLogic;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.newpiflow.widget.articleDetail.ArticlePage;
import com.alnedex.newpiflow.widget.newsdetail.RecommendItemView;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.Recommend;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

public class RecommendViewLogic implements ICanReleaseLogic {
	public final String TAG = "RecommendViewLogic";

	private LinearLayout recommendContentLy;
	private TextView recommendTv;
	/**
	 * Read ids in the form "#id#id". The string grows on every accepted click, even when the id is
	 * already present.
	 */
	private String recomReaded;
	private long lastRecommenClick;

	private PiflowInfoManager piflowInfoManager;

	/**
	 * Each item receives the manager when it is created, so this must be called before
	 * initRecommendView.
	 */
	public void setPiflowInfoManager(PiflowInfoManager piflowInfoManager) {
		this.piflowInfoManager = piflowInfoManager;
	}
	public void initRecommendView(View parentView, FlowNewsDetail detail, final int theme, final int infoId, final String classifyId) {
		final ArrayList<Recommend> recommends = detail.getRecommends();
		LogTools.showLog(TAG,  " initRecommendView recommends:" + recommends);
		if (recommends==null||recommends.size() == 0) {
			return;
		}

		ViewStub recommend_vs = (ViewStub) parentView.findViewById(R.id.detail_bottom_recommend_vs);
		// The stub is only found before its first inflation, so a repeated call adds no items.
		if(recommend_vs != null) {
			recommend_vs.inflate();
			final Context context =  parentView.getContext();
			recommendContentLy = (LinearLayout) parentView.findViewById(R.id.recommend_content_ly);
			recommendTv = (TextView) parentView.findViewById(R.id.recommend_tv);
			recommendTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 16f));

			initTheme(theme);

			final int size = recommends.size();
			LogTools.showLog(TAG,  " initRecommendView size:" + size);

			boolean hideLine = false;
			recomReaded = Tools.getInformain("recomReaded", "", context);

			LogTools.showLog(TAG,  " recomReaded:" + recomReaded);

			for (int i = 0; i < size; i++) {
				final Recommend recommend = recommends.get(i);
				final int index = i+1;
				LogTools.showLog(TAG,  recommend.getTitle() + "  "+ i + " recommend id:"+recommend.getId());

				// An entry counts as read when the stored string contains "#" followed by its id.
				if (recomReaded.contains("#"+recommend.getId())) {
					recommend.setRead(true);
				}
				final RecommendItemView view = new RecommendItemView(context, hideLine, recommend, infoId, classifyId);
				view.setPiflowInfoManager(piflowInfoManager);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// There is one timestamp for the whole list, so a tap on any item within
						// 1000 ms of the last accepted tap is ignored.
						long time = System.currentTimeMillis()-lastRecommenClick;
						if (Math.abs(time) > 1000) {
							LogTools.showLog(TAG,  "点击了 recommend id:"+recommend.getId());
							recommend.setRead(true);
							recomReaded+="#"+recommend.getId();
							Tools.setInformain("recomReaded", recomReaded, context);
							// index is 1-based, so the first item passes 1. The click uses the
							// page's current static theme rather than the theme passed at init.
							view.click(ArticlePage.theme, index);
							lastRecommenClick = System.currentTimeMillis();
						}
					}
				});
				// hideLine is false for every item, and only the last item then hides its divider.
				if (i==size-1) {
					view.setHideLine();
				}
				view.changeThemeMode(theme);
				recommendContentLy.addView(view);
			}
		}
	}
	
	private void initTheme(int theme) {
		Context context = recommendContentLy.getContext();
		if (theme == 0) {
			recommendTv.setTextColor(context.getResources().getColor(R.color.detail_content_color_day));
		} else {
			recommendTv.setTextColor(context.getResources().getColor(R.color.detail_content_color_night));
		}
	}

	/**
	 * Does nothing until the list has been inflated. Theme 0 is day and any other value is night.
	 * Every child can be cast because only RecommendItemViews are added to this layout.
	 */
	public void changeRecommendViewTheme(int theme) {
		if (recommendContentLy != null) {
			if (theme == 0) {
				recommendTv.setTextColor(recommendContentLy.getContext().getResources().getColor(R.color.detail_content_color_day));
			} else {
				recommendTv.setTextColor(recommendContentLy.getContext().getResources().getColor(R.color.detail_content_color_night));
			}

			int count = recommendContentLy.getChildCount();
			RecommendItemView view;
			for (int i = 0; i < count; i++) {
				view = (RecommendItemView) recommendContentLy.getChildAt(i);
				view.changeThemeMode(theme);
			}
		}
	}

	@Override
	public void release() {
	}
}
