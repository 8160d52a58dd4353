package com.alnedex.xiaozhi.discover.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.xiaobao.XbDetailActivity;

import java.util.List;

/**
 * 热门小报轮播: 每页一条小报的第一张图和 #话题# 内容, 点开看小报详情
 */
class BannerPagerAdapter extends PagerAdapter {

	final SelectionsFragment fragment;

	BannerPagerAdapter(SelectionsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The fragment holds the prebuilt page views, matched by position to its xiaobao list.
	 */
	@SuppressWarnings("unchecked")
	private List<RelativeLayout> pages() {
		return SelectionsFragment.getPageViews(fragment);
	}

	@Override
	public int getCount() {
		return pages().size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is its own key object, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout page = pages().get(position);
		// The xiaobao list must have at least as many entries as there are pages.
		final XiaobaoDetail detail = (XiaobaoDetail) SelectionsFragment.getXiaobaoList(fragment).get(position);
		ImageView image = (ImageView) page.findViewById(R.id.banner_image);
		// When the first image is missing, no image is loaded for this page.
		if (detail.imgs != null && !detail.imgs.isEmpty() && detail.imgs.get(0) != null) {
			GildeImageLoader.loadImage(fragment.getActivity(), image, detail.imgs.get(0).url, "centerCrop",
					R.drawable.bg_wl_new);
		}
		((TextView) page.findViewById(R.id.banner_title)).setText("#" + detail.topic + "# " + detail.desc);
		// detail is final, so each tap opens the xiaobao this page was built for.
		page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fragment.getActivity(), XbDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("xiaobao_detail", detail);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			}
		});
		// Prebuilt pages are reattached rather than inflated. destroyItem must detach each page
		// before it is added again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
