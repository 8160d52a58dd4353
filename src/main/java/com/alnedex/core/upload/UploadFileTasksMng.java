package com.alnedex.core.upload;

import java.util.LinkedList;

/**
 * 等待上传的任务队列，先进先出；UploadFileTasksMngThread 从这里取任务
 */
public class UploadFileTasksMng {

	private static UploadFileTasksMng uploadFileTasksMng = null;

	private final LinkedList<UploadFileTask> tasks = new LinkedList<UploadFileTask>();

	private UploadFileTasksMng() {
	}

	public static synchronized UploadFileTasksMng getInstance() {
		if (uploadFileTasksMng == null) {
			uploadFileTasksMng = new UploadFileTasksMng();
		}
		return uploadFileTasksMng;
	}

	/**
	 * 丢弃队列，下次 getInstance 得到新的空队列
	 */
	public static synchronized void release() {
		// Tasks left in the old queue are dropped. A holder of the old instance can still use it.
		uploadFileTasksMng = null;
	}

	public synchronized void addUploadTask(UploadFileTask task) {
		// There is no duplicate check, so the same task can be queued twice.
		tasks.add(task);
	}

	/**
	 * 取出队首任务，队列为空时返回 null
	 */
	public synchronized UploadFileTask getUploadTask() {
		return tasks.poll();
	}

	public synchronized boolean isHasUploadTask() {
		return !tasks.isEmpty();
	}
}
