package com.alnedex.xiaozhi.kayika.ui.activitys;

/**
 * Told how far an upload has come: progress out of total.
 */
public interface UploadProgressListener {

	/**
	 * UploadTimer always passes 100 as total; UploadCallback divides by total.
	 */
	void setProgress(int progress, int total);
}
