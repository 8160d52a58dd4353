package com.alnedex.xiaozhi.channel;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;

/**
 * 保存频道的结果只记日志: 频道已先存到本地, 失败的请求由重传机制再发
 */
class SaveInterestsCallback extends DownloadCallback<Result> {

	final ChannelShowActivity activity;

	SaveInterestsCallback(ChannelShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Result result) {
		// The result is logged through its string form; the screen is not updated.
		ChannelShowActivity.getLogger(activity).i("save interests onSuccess, result: " + result);
	}

	@Override
	public void onFailure(String info) {
		// A failure is only logged. The screen is not told and may already have closed.
		ChannelShowActivity.getLogger(activity).i("save interests onFailure: " + info);
	}
}
