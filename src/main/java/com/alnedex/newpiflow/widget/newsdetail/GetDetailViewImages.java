package com.alnedex.newpiflow.widget.newsdetail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture block of a detail paragraph with up to eight pictures: one picture takes the whole
 * width (4:3), two share a row, three or more go three to a row in squares. The views are made
 * here; the caller gives them their urls.
 */
public class GetDetailViewImages {

	private static final int MAX = 8;

	private final FrameLayout view;
	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private final int heightDp;

	public GetDetailViewImages(int imgSize, Context context) {
		view = new FrameLayout(context);
		// Pictures past the eighth get no view.
		int count = Math.min(imgSize, MAX);
		int gap = DensityUtils.dp2px(context, 4);
		int width = DeviceConfig.getDeviceWidth() - 2 * DensityUtils.dp2px(context, 12);
		int columns = count <= 1 ? 1 : count == 2 ? 2 : 3;
		// For example, device width 1080 at density 3 gives width 1008 and gap 12, so three
		// columns are (1008 - 24) / 3 = 328 each.
		int cellWidth = (width - (columns - 1) * gap) / columns;
		int cellHeight = count <= 1 ? cellWidth * 3 / 4 : cellWidth;
		// Rows round up: five pictures in three columns take two rows.
		int rows = (count + columns - 1) / columns;
		for (int i = 0; i < count; i++) {
			WFNewsImageView iv = new WFNewsImageView(context);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cellWidth, cellHeight);
			// The views sit in a FrameLayout, placed only by their margins.
			lp.leftMargin = (i % columns) * (cellWidth + gap);
			lp.topMargin = (i / columns) * (cellHeight + gap);
			view.addView(iv, lp);
			imageViews.add(iv);
		}
		// There is no gap under the last row. Two rows of 328 make 668px, which is 223dp at
		// density 3. With no pictures the height is 0.
		int heightPx = rows * cellHeight + Math.max(rows - 1, 0) * gap;
		heightDp = Math.round(heightPx / context.getResources().getDisplayMetrics().density);
	}

	public ViewGroup getView() {
		return view;
	}

	public List<ImageView> getImageViews() {
		return imageViews;
	}

	/** The block's height, in dp. */
	public int getHeight() {
		return heightDp;
	}

	public void release() {
		imageViews.clear();
	}
}
