/*
 * Hands each WebView download to another app: the download details are logged, then the URL is
 * opened with a view intent.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class DetailDownloadListener implements DownloadListener {
	final WebContentController owner;

	DetailDownloadListener(WebContentController controller) {
		owner = controller;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		owner.log.i("url=" + url);
		owner.log.i("userAgent=" + userAgent);
		owner.log.i("contentDisposition=" + contentDisposition);
		owner.log.i("mimetype=" + mimetype);
		owner.log.i("contentLength=" + contentLength);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			owner.mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			owner.log.i("no activity to view url=" + url);
		}
	}
}
