package com.alnedex.core.upload;

/**
 * 上传任务结束（成功或失败）时通知管理线程，让出运行名额
 */
public interface UploadFileMngListen {

	/**
	 * Called after UploadFileListen, on the upload thread. It is not called for a paused task.
	 */
	void uploadFileMngListen(String taskID);
}
