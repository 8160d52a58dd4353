package com.alnedex.xiaozhi.xiaobao.widget;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.util.ArrayList;

/**
 * 列表项点赞的结果: 成功时通知其它列表同步赞数; 失败时撤回已先行显示的赞
 */
class UpXiaobaoCallback extends DownloadCallback<Integer> {

	final XiaobaoListItem item;

	UpXiaobaoCallback(XiaobaoListItem item) {
		this.item = item;
	}

	@Override
	public void onSuccess(Integer code) {
		XiaobaoDetail detail = XiaobaoListItem.getDetail(item);
		// A null code or any code other than OK goes through onFailure, showing "code N".
		if (code != null && code == Result.OK) {
			XiaobaoManager.getInstance(item.getContext().getApplicationContext(), "XiaobaoListItem")
					.updataXiaoBaoUpStatue(detail.id);
		} else {
			onFailure("code " + code);
		}
	}

	@Override
	public void onFailure(String info) {
		XiaobaoDetail detail = XiaobaoListItem.getDetail(item);
		// The like is undone only if it is still marked, so a second failure doesn't lower the
		// count twice.
		if (detail.uped) {
			detail.uped = false;
			detail.up--;
		}
		ArrayList<XiaobaoDetail> reverted = new ArrayList<XiaobaoDetail>();
		reverted.add(detail);
		item.refreshCounts(reverted);
		ToastUtils.showShort(item.getContext(), info);
	}
}
