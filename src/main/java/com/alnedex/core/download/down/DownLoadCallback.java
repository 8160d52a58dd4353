package com.alnedex.core.download.down;

/**
 * 下载任务的回调，都在主线程调用；按需覆写。
 * 顺序：onAdd、onStart、若干次 onLoading、onSuccess 或 onFailure，最后 onFinish
 */
public class DownLoadCallback {

	/**
	 * 任务加入下载队列，isInterrupt 为 true 表示接着上次中断的临时文件继续下载
	 */
	public void onAdd(String url, Boolean isInterrupt) {
	}

	/**
	 * 开始连接下载
	 */
	public void onStart() {
	}

	/**
	 * 下载进度：speed 为当前速度（如 "120KB/s"），download 为已下载字节数，progress 为百分比
	 */
	public void onLoading(String url, String speed, long download, int progress) {
	}

	/**
	 * 文件已完整保存到 DownloadManager 的下载目录
	 */
	public void onSuccess(String url) {
	}

	/**
	 * strMsg is the IOException message, or its toString when the message is null. This is not
	 * called for a paused task.
	 */
	public void onFailure(String url, String strMsg) {
	}

	/**
	 * 任务结束，无论成功或失败
	 */
	public void onFinish(String url) {
	}
}
