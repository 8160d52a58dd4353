/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves: sign-in and
 * share answered inside the app. A share is logged and its listeners are answered with the
 * platform's result; open() shows a share board listing the platforms to pick from.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
	private static final String TAG = "ShareAction";

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SHARE_MEDIA platform;
	private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
	private final List<UMShareListener> listeners = new ArrayList<UMShareListener>();
	private ShareBoardlistener boardListener;
	private String title;
	private String text;
	private String targetUrl;
	private final List<UMImage> media = new ArrayList<UMImage>();

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		listeners.clear();
		if (listener != null) {
			listeners.add(listener);
		}
		return this;
	}

	public ShareAction setListenerList(UMShareListener... list) {
		listeners.clear();
		listeners.addAll(Arrays.asList(list));
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		this.targetUrl = url;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		media.add(image);
		return this;
	}

	/** Shares to the set platform; the listeners hear the result on the main thread. */
	public void share() {
		final SHARE_MEDIA target = platform;
		UMShareAPI.showDialog(activity);
		Log.d(TAG, "share to " + target + ": " + title + " / " + text + " / " + targetUrl + " / " + media);
		handler.post(new Runnable() {
			@Override
			public void run() {
				UMShareAPI.dismissDialog();
				for (UMShareListener listener : listeners) {
					if (target == null) {
						listener.onError(null, new IllegalStateException("no platform to share to"));
					} else {
						listener.onResult(target);
					}
				}
			}
		});
	}

	/** Shows the share board; a pick goes to the board callback if one is set, otherwise it is shared. */
	public void open() {
		String[] labels = new String[displayList.length];
		for (int i = 0; i < displayList.length; i++) {
			labels[i] = displayList[i].getLabel();
		}
		new AlertDialog.Builder(activity)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SHARE_MEDIA picked = displayList[which];
						if (boardListener != null) {
							boardListener.onclick(picked);
						} else {
							setPlatform(picked);
							share();
						}
					}
				})
				.show();
	}
}
