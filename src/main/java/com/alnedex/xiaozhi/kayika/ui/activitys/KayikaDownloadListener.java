package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

/**
 * Hands a file the page offers for download to the browser. chooserTitle, if any, titles the
 * choice of app.
 */
class KayikaDownloadListener implements DownloadListener {

	CommonLog log = LogFactory.createLog();

	final KayikaWebFragment fragment;
	final String chooserTitle;

	KayikaDownloadListener(KayikaWebFragment fragment, String chooserTitle) {
		this.fragment = fragment;
		this.chooserTitle = chooserTitle;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		log.i("download " + url + " (" + mimetype + ", " + contentLength + ")");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// The activity is started from the host context, not from the fragment.
			KayikaWebFragment.getHostContext(fragment).startActivity(
					chooserTitle == null ? intent : Intent.createChooser(intent, chooserTitle));
		} catch (ActivityNotFoundException e) {
			log.i("no activity to view " + url);
		}
	}
}
