package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.base.xiaobao.UpdateXiaoBaoData;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.util.List;

/**
 * 别处点了赞或发了评论: 改话题页列表里同一条小报的数字, 回到页面时刷新
 */
class UpdateTopicListener implements UpdateXiaoBaoData {

	final XbTopicHomePageActivity activity;

	UpdateTopicListener(XbTopicHomePageActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	private XiaobaoDetail find(long id) {
		for (XiaobaoDetail detail : (List<XiaobaoDetail>) XbTopicHomePageActivity.getDataList(activity)) {
			if (detail.id == id) {
				return detail;
			}
		}
		return null;
	}

	@Override
	public void updataUpTimes(long docid) {
		XiaobaoDetail detail = find(docid);
		if (detail != null && !detail.uped) {
			detail.uped = true;
			detail.up++;
			XbTopicHomePageActivity.setPendingRefresh(activity, true);
		}
	}

	@Override
	public void updataCommitTimes(long docid, int commitTimes) {
		XiaobaoDetail detail = find(docid);
		if (detail != null) {
			detail.commnum += commitTimes;
			XbTopicHomePageActivity.setPendingRefresh(activity, true);
		}
	}
}
