package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.Context;
import android.graphics.Bitmap;

import com.alnedex.interactive.InteractiveManager;

/**
 * The picture being recognised: its JPEG (kept by InteractiveManager, where the camera puts it),
 * how it was taken (type, rotation, source, mirror, orientation) and the preview made from it, so
 * that "recognise again" can reopen it.
 */
class PreviewStore {

	private static PreviewStore instance;

	private final Context context;
	private int type = 1;
	private int rotationType = 1;
	private int fromType;
	private boolean mirror;
	private int orientation = 90;
	private Bitmap previewBitmap;

	/**
	 * One per process, built on the application context so it outlives the activity that first
	 * asks.
	 */
	static synchronized PreviewStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreviewStore(context.getApplicationContext());
		}
		return instance;
	}

	private PreviewStore(Context context) {
		this.context = context;
	}

	/**
	 * Not held here: read through InteractiveManager on every call, so reset clears it there too.
	 */
	byte[] getImageBytes() {
		return InteractiveManager.newInstance(context).getOrignalData();
	}

	Bitmap getPreviewBitmap() {
		return previewBitmap;
	}

	void setPreviewBitmap(Bitmap previewBitmap) {
		this.previewBitmap = previewBitmap;
	}

	int getType() {
		return type;
	}

	void setType(int type) {
		this.type = type;
	}

	int getRotationType() {
		return rotationType;
	}

	void setRotationType(int rotationType) {
		this.rotationType = rotationType;
	}

	int getFromType() {
		return fromType;
	}

	void setFromType(int fromType) {
		this.fromType = fromType;
	}

	boolean isMirror() {
		return mirror;
	}

	void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	int getOrientation() {
		return orientation;
	}

	void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Frees the preview; the recycled bitmap stays, so a reopen sees it is gone.
	 */
	void clear() {
		// The isRecycled check lets clear run more than once without recycling twice.
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.recycle();
		}
	}

	/** Forgets the picture and how it was taken ("take another"). */
	void reset() {
		clear();
		// Unlike clear, the recycled preview is dropped too, so a reopen finds no preview at all.
		previewBitmap = null;
		InteractiveManager.newInstance(context).setOrignalData(null);
		// Back to the values the fields start with: type 1, rotation 1, no source, no mirror,
		// orientation 90.
		type = 1;
		rotationType = 1;
		fromType = 0;
		mirror = false;
		orientation = 90;
	}
}
