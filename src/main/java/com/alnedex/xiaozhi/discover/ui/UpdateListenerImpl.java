package com.alnedex.xiaozhi.discover.ui;

import com.alnedex.base.xiaobao.UpdateXiaoBaoData;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.util.List;

/**
 * 别处点了赞或发了评论: 改小报页列表里同一条的数字, 回到页面时刷新
 */
class UpdateListenerImpl implements UpdateXiaoBaoData {

	final XiaoBaoFragment fragment;

	UpdateListenerImpl(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	private XiaobaoDetail find(long id) {
		// Linear search by id. Only the first match is updated.
		for (XiaobaoDetail detail : (List<XiaobaoDetail>) XiaoBaoFragment.getItems(fragment)) {
			if (detail.id == id) {
				return detail;
			}
		}
		return null;
	}

	@Override
	public void updataUpTimes(long docid) {
		XiaobaoDetail detail = find(docid);
		// A like for an item already liked is ignored, so up rises at most once.
		if (detail != null && !detail.uped) {
			detail.uped = true;
			detail.up++;
			// Only a flag is set here. The list is redrawn when the page is shown again.
			XiaoBaoFragment.setPendingNotify(fragment, true);
		}
	}

	@Override
	public void updataCommitTimes(long docid, int commitTimes) {
		XiaobaoDetail detail = find(docid);
		if (detail != null) {
			detail.commnum += commitTimes;
			XiaoBaoFragment.setPendingNotify(fragment, true);
		}
	}
}
