package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.graphics.Bitmap;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.interactive.controller.MultipartEntity;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Sends the cropped picture (JPEG) to the recognition address and hands the reply to the
 * callback. Runs on the upload thread.
 */
class UploadTask implements Runnable {

	CommonLog log = LogFactory.createLog();

	final KayikaPreViewUploadActivity activity;
	final Bitmap bitmap;
	final String url;
	final UploadCallback callback;

	UploadTask(KayikaPreViewUploadActivity activity, Bitmap bitmap, String url, UploadCallback callback) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 50 of 100 keeps the upload small; the whole JPEG is held in memory before
		// sending.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		HttpPost post = new HttpPost(url);
		MultipartEntity entity = new MultipartEntity();
		// The JPEG is the request's single part.
		entity.addPart(new ByteArrayInputStream(out.toByteArray()), null);
		post.setEntity(entity);
		try {
			HttpResponse response = new DefaultHttpClient().execute(post);
			// Only status 200 counts as a reply; any other status, like an IOException, ends in
			// onFailure.
			if (response.getStatusLine().getStatusCode() == 200) {
				callback.onSuccess(EntityUtils.toString(response.getEntity(), "utf-8"));
				// Returning here keeps a success from also reporting a failure.
				return;
			}
			log.e("recognition upload answered " + response.getStatusLine());
		} catch (IOException e) {
			log.e("recognition upload failed: " + e);
		}
		callback.onFailure();
	}
}
