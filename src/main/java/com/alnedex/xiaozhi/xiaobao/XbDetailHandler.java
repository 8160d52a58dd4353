package com.alnedex.xiaozhi.xiaobao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.model.xiaobao.BarrageDetail;
import com.alnedex.xiaozhi.R;

import java.util.List;

/**
 * 小报详情的请求结果: 一页评论接到列表后面并决定还能否上拉; 点赞成功后赞数加一并通知列表, 失败可再点; 收藏给出提示。
 */
class XbDetailHandler extends Handler {

	final XbDetailActivity activity;

	XbDetailHandler(XbDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// A result that arrives after the page started closing is dropped instead of touching
		// finished views.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case XiaobaoActionHelper.MSG_BARRAGES:
			List<BarrageDetail> barrages = (List<BarrageDetail>) msg.obj;
			// The footer is collapsed on success and on failure alike, so it never stays spinning.
			activity.refreshView.onFooterRefreshComplete();
			if (barrages != null) {
				activity.barrageList.addAll(barrages);
				activity.commentAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShort(activity, R.string.xiaobao_action_failed);
			}
			// Gets null on failure, so the footer state also covers a failed request.
			activity.updateFooterStatus(barrages);
			break;
		case XiaobaoActionHelper.MSG_LIKE:
			if (msg.arg1 == Result.OK) {
				// The server accepted the like, so the count goes up here without a reload. One
				// like adds exactly one.
				activity.detail.uped = true;
				activity.detail.up++;
				activity.bindLikeState();
				XiaobaoManager.getInstance(activity.getApplicationContext(), "XbDetailHandler")
						.updataXiaoBaoUpStatue(activity.detail.id);
			} else {
				// Only a failed like makes the button clickable again, so a liked item can't be
				// liked twice.
				activity.upLayout.setClickable(true);
				ToastUtils.showShort(activity, R.string.xiaobao_action_failed);
			}
			break;
		case XiaobaoActionHelper.MSG_COLLECT:
			ToastUtils.showShort(activity, msg.arg1 == Result.OK ? R.string.xiaobao_collected
					: R.string.xiaobao_action_failed);
			break;
		default:
			break;
		}
	}
}
