package com.alnedex.xiaozhi.xiaobao;

/**
 * 发小报: 同一时间只发一条(XbEditActivity.sending), 图片交给上传后通知页面
 */
class XbEditSendThread extends Thread {

	final XbEditActivity activity;

	XbEditSendThread(XbEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The flag is static, so two pages can't send at the same time. A second attempt gets
		// MSG_SEND_FAILED.
		if (!XbEditActivity.sending.compareAndSet(false, true)) {
			activity.handler.sendEmptyMessage(XbEditHandler.MSG_SEND_FAILED);
			return;
		}
		try {
			boolean sent = activity.uploadImages();
			activity.handler.sendEmptyMessage(sent ? XbEditHandler.MSG_SENT : XbEditHandler.MSG_SEND_FAILED);
		} finally {
			// Reset in finally, so an exception from uploadImages doesn't leave sending blocked.
			XbEditActivity.sending.set(false);
		}
	}
}
