package com.alnedex.core.upload;

/**
 * 上传结果的回调，在上传线程中调用；任务被暂停（setPause）后不再回调
 */
public interface UploadFileListen {

	/**
	 * 上传成功，result 为服务器返回的内容
	 */
	void onUploadSuccess(String taskID, String result);

	/**
	 * msg is the IOException message, or its toString when that message is null.
	 */
	void onUploadFail(String taskID, String msg);
}
