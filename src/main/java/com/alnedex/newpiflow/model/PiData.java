package com.alnedex.newpiflow.model;

import android.content.Context;
import android.graphics.Paint;

import com.alnedex.newpiflow.widget.FlowResource;
import com.alnedex.newpiflow.widget.aligendText.AlignedFont;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.multimedia.Imgs;

import java.util.ArrayList;
import java.util.Vector;

/**
 * One page of the flow laid out for a screen width: items with a picture go into two columns (each
 * to the shorter one), items of a banner block and items without a picture (title, source and
 * summary) take the whole width under both columns. Text is broken into lines with the paint at
 * the flow's text sizes.
 */
public class PiData {

	/** Gap between items and around the page. */
	private final int gap;

	private final FlowNews flowNews;

	public final ArrayList<PiDataItem> items = new ArrayList<PiDataItem>();

	private int height;

	public PiData(FlowNews flowNews, int width, int screenHeight, int style, int theme, Paint paint,
			Context context) {
		this.flowNews = flowNews;
		// 6 dp in pixels: at density 2 this is 12 px.
		gap = (int) (6 * context.getResources().getDisplayMetrics().density);
		// With width 720 and gap 12, halfWidth is (720 - 36) / 2 = 342 and fullWidth is 696. The
		// columns start at x 12 and 366, and the right one ends 12 px before the edge.
		int halfWidth = (width - 3 * gap) / 2;
		int fullWidth = width - 2 * gap;
		// The next free y of the left and right column, starting under the top gap.
		int[] columns = { gap, gap };
		for (FlowNewsBlock block : flowNews.getNewsBlocks()) {
			for (FlowNewsinfo info : block.getNewsinfos()) {
				PiDataItem item = new PiDataItem(info, block.getBanner());
				// A banner block puts all its items at full width, as does an item with no
				// picture.
				boolean full = block.getBanner() != 0 || item.imgUrl == null;
				if (full) {
					// A full-width item starts under the longer column so that it covers neither
					// one. Both columns then go on below it.
					int top = Math.max(columns[0], columns[1]);
					layoutItem(item, paint, fullWidth, screenHeight);
					item.x = gap;
					item.y = top;
					columns[0] = columns[1] = top + item.height + gap;
				} else {
					// The shorter column gets the item, and the left one wins a tie.
					int c = columns[0] <= columns[1] ? 0 : 1;
					layoutItem(item, paint, halfWidth, screenHeight);
					item.x = gap + c * (halfWidth + gap);
					item.y = columns[c];
					columns[c] += item.height + gap;
				}
				items.add(item);
			}
		}
		// Each column ends with a gap, so an empty page is one gap high.
		height = Math.max(columns[0], columns[1]);
	}

	/** The item's size and its text lines, for a width. */
	private void layoutItem(PiDataItem item, Paint paint, int width, int screenHeight) {
		item.width = width;
		// The time is measured at the source size and the lines at the title size. The paint is
		// left at the title size afterwards.
		paint.setTextSize(FlowResource.SRC_TEXT_SIZE);
		item.srcW = item.time == null ? 0 : paint.measureText(item.time);
		paint.setTextSize(FlowResource.TITLE_TEXT_SIZE);
		float lineHeight = paint.getFontSpacing();
		if (item.imgUrl != null) {
			item.viewType = 1;
			item.ivWidth = width;
			item.ivHeight = pictureHeight(item.getNewsinfo(), width, screenHeight);
			float textWidth = width - 2 * FlowResource.paddingWhite;
			float y = breakLines(item.mStringVector, item.title, paint, textWidth, FlowResource.paddingWhite, 0,
					lineHeight);
			// Picture height, plus the title's last baseline, plus the paddings.
			item.height = (int) (item.ivHeight + y + FlowResource.TITLE_SRC_PADDING + FlowResource.paddingWhite);
		} else {
			item.viewType = 0;
			float textWidth = width - 2 * FlowResource.paddingDesc;
			float y = breakLines(item.mStringVector, item.title, paint, textWidth, FlowResource.paddingDesc,
					FlowResource.paddingDesc, lineHeight);
			// source line and divider, then the summary (drawn 160 px lower than laid out)
			float descTop = y + FlowResource.TITLE_SRC_PADDING + 30;
			float descEnd = breakLines(item.mStringVectorDesc, item.getNewsinfo().desc, paint, textWidth,
					FlowResource.paddingDesc, 0, lineHeight);
			// descEnd is 0 when there is no summary.
			item.height = (int) (descTop + Math.max(descEnd, 0) + 160 + FlowResource.paddingDesc);
			// the summary lines go under the divider
			Vector<AlignedFont> moved = new Vector<AlignedFont>();
			for (AlignedFont font : item.mStringVectorDesc) {
				// The summary was laid out from 0, so each line is moved down by descTop.
				moved.add(new AlignedFont(font.getFontStr(), font.getPosx(), font.getPosy() + descTop, 1));
			}
			item.mStringVectorDesc = moved;
		}
	}

	/** The picture's height at this width, from its size (3:4 when it has none, at most a screen). */
	private int pictureHeight(FlowNewsinfo info, int width, int screenHeight) {
		Imgs img = info.getImgs();
		// At width 342, a 600x400 picture gets 342 * 400 / 600 = 228, and a picture with no size
		// gets 342 * 3 / 4 = 256 (integer division).
		int h = img != null && img.getWd() > 0 && img.getHg() > 0 ? width * img.getHg() / img.getWd() : width * 3 / 4;
		return Math.min(h, screenHeight);
	}

	/**
	 * Breaks text into lines no wider than width, each a baseline lower than the one before,
	 * starting one line under top; returns the last baseline (top when there is no text).
	 */
	private float breakLines(Vector<AlignedFont> lines, String text, Paint paint, float width, float x, float top,
			float lineHeight) {
		float y = top;
		if (text == null) {
			return y;
		}
		int start = 0;
		while (start < text.length()) {
			int count = paint.breakText(text, start, text.length(), true, width, null);
			// At least one character goes on each line, so a character wider than the line still
			// moves the loop on.
			if (count <= 0) {
				count = 1;
			}
			y += lineHeight;
			lines.add(new AlignedFont(text.substring(start, start + count), x, y, 1));
			start += count;
		}
		return y;
	}

	public FlowNews getFlowNews() {
		return flowNews;
	}

	/** The page's height: the longer column, with the gap under it. */
	public int getHeight() {
		return height;
	}

	/**
	 * Frees the items' lines; the height and the page's news stay.
	 */
	public void release() {
		for (PiDataItem item : items) {
			item.release();
		}
		items.clear();
	}
}
