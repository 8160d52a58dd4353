/*
 * Once the user picks a channel, shares the title, description, link and single image captured at
 * construction through the owner's activity.
 */
package com.alnedex.xiaozhi.common;

import com.alnedex.xiaozhi.detail.ui.view.ShareSelectListener;

import java.util.ArrayList;
import java.util.List;

class ShareItemListener implements ShareSelectListener {

	final WebAppInterface owner;
	final String imageUrl;
	final String title;
	final String desc;
	final String link;
	
	ShareItemListener(WebAppInterface owner, String imageUrl, String title,
			String desc, String link) {
		this.owner = owner;
		this.imageUrl = imageUrl;
		this.title = title;
		this.desc = desc;
		this.link = link;
	}
	
	@Override
	public void onShareSelected(final int channel) {
		// A null imageUrl still goes into the list as one null entry. The boolean result is
		// dropped, and any exception is only printed.
		try {
			List<String> pictureList = new ArrayList<String>();
			String picUrl = imageUrl;
			pictureList.add(picUrl);
			ShareHelper.shareContent(
					owner.mActivity,
					channel, title,
					desc, link, pictureList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
