package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.xiaozhi.R;

/**
 * 发一条弹幕; 发出后马上重新取弹幕, 让它出现在弹幕墙上
 */
class CommentInputCallback implements EditDialogHelper.InputCallback {

	final XiaobaoDetailActivity activity;

	CommentInputCallback(XiaobaoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String text) {
		XiaobaoDetailActivity.getManager(activity).sendBarrage(new DownloadCallback<Integer>() {

			@Override
			public void onSuccess(Integer code) {
				// A null or non-OK code is reported like any other failure, with a generic
				// message.
				if (code == null || code != Result.OK) {
					onFailure(activity.getString(R.string.xiaobao_action_failed));
					return;
				}
				ToastUtils.showShort(activity, R.string.xiaobao_barrage_sent);
				// The pending delayed load is removed so only one remains. DetailHandler still
				// skips this load while paused or already loading.
				XiaobaoDetailActivity.getHandler(activity).removeMessages(DetailHandler.MSG_LOAD_BARRAGE);
				XiaobaoDetailActivity.getHandler(activity).sendEmptyMessage(DetailHandler.MSG_LOAD_BARRAGE);
			}

			@Override
			public void onFailure(String info) {
				ToastUtils.showShort(activity, info);
			}
		}, XiaobaoDetailActivity.getDetail(activity).id, text);
	}
}
