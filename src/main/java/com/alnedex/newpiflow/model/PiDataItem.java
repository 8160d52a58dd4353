package com.alnedex.newpiflow.model;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alnedex.newpiflow.widget.aligendText.AlignedFont;
import com.alnedex.se.model.FlowNewsinfo;

import java.util.Vector;

/**
 * One item of a flow page as PiData laid it out: its box in the page (x, y, width, height), the
 * picture's box at its top (viewType 1) or none (viewType 0, text with its summary), the title and
 * summary lines, source and time.
 */
public class PiDataItem {

	/**
	 * Position in the page, in pixels, as PiData set it.
	 */
	public int x;
	public int y;
	public int width;
	public int height;
	public int ivWidth;
	public int ivHeight;
	/** 1: picture with title under it; 0: title, source and summary. */
	public int viewType;
	public String imgUrl;
	public String id;
	public String title;
	public String src;
	public String time;
	/** The width of the time text, which is drawn flush right. */
	public float srcW;
	public Vector<AlignedFont> mStringVector = new Vector<AlignedFont>();
	public Vector<AlignedFont> mStringVectorDesc = new Vector<AlignedFont>();
	public FlowNewsinfo newsinfo;
	/** Marked "not interested". */
	public boolean isNoLick;

	private int banner;
	private boolean inAnimed;

	/**
	 * The fields are copied from the news at construction.
	 */
	public PiDataItem(FlowNewsinfo newsinfo, int banner) {
		this.newsinfo = newsinfo;
		this.banner = banner;
		id = newsinfo.getId();
		title = newsinfo.getTitle();
		src = newsinfo.getSrc();
		time = newsinfo.getTime();
		imgUrl = newsinfo.getImgurl();
	}

	public FlowNewsinfo getNewsinfo() {
		return newsinfo;
	}

	/** The page block's banner: 0 none, 1 half, 2 full picture. */
	public int getBanner() {
		return banner;
	}

	public void setNoLick(boolean noLick) {
		isNoLick = noLick;
	}

	/** The picture's url with the size it is shown at, as the image server takes it. */
	public String composeUrl() {
		// Only for an item with a picture, since a null imgUrl makes StringBuilder throw. For
		// example, ivWidth 342 and ivHeight 228 append "&width=342&height=228".
		return new StringBuilder(imgUrl).append("&width=").append(ivWidth).append("&height=").append(ivHeight)
				.toString();
	}

	public void setInAnimed(boolean inAnimed) {
		this.inAnimed = inAnimed;
	}

	/**
	 * The entry animation: the item turns in about its horizontal axis from 60 degrees (or out to
	 * them), later by 40 ms for each earlier item; one already animated in turns no more.
	 */
	public Animation getIn3dAnim(final boolean in, int index) {
		Animation anim = new Animation() {
			private final Camera camera = new Camera();
			private int centerX;
			private int centerY;

			@Override
			public void initialize(int w, int h, int parentWidth, int parentHeight) {
				super.initialize(w, h, parentWidth, parentHeight);
				// The view's centre, which initialize sets before any frame is drawn.
				centerX = w / 2;
				centerY = h / 2;
			}

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Turning in goes from 60 to 0 degrees as time goes from 0 to 1, and turning out
				// goes from 0 to 60. Once inAnimed is set the item stays flat but still fades.
				float degrees = inAnimed ? 0 : 60f * (in ? 1 - interpolatedTime : interpolatedTime);
				Matrix matrix = t.getMatrix();
				// save and restore keep one frame's rotation from adding to the next.
				camera.save();
				camera.rotateX(degrees);
				camera.getMatrix(matrix);
				camera.restore();
				// Moving the centre to the origin and back makes the turn happen about the item's
				// middle instead of its top edge.
				matrix.preTranslate(-centerX, -centerY);
				matrix.postTranslate(centerX, centerY);
				t.setAlpha(in ? interpolatedTime : 1 - interpolatedTime);
			}
		};
		anim.setDuration(300);
		// The item at index 5 starts 200 ms after the first.
		anim.setStartOffset(40L * index);
		return anim;
	}

	public void release() {
		mStringVector.clear();
		mStringVectorDesc.clear();
		// After this, getNewsinfo returns null; the layout fields stay.
		newsinfo = null;
	}
}
