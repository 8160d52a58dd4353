/*
 * Draws a block of article text on a canvas through a StaticLayout that wraps at the width given
 * by mesure, with 1.5 line spacing. The layout is rebuilt whenever the theme or text size changes,
 * and getRectHeight reports its height, or 0 before mesure.
 */
package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

/**
 * 
 * @Description: 详情文本view
 *
 */
public class ItemTextView extends ItemBaseView {

	private int width;
	private StaticLayout staticLayout;
	/**
	 * Only the three-argument constructor creates this paint and sets text, so objects built with
	 * the one-argument constructor cannot be measured.
	 */
	private TextPaint tp;
	/**详情内容TEXT字号*/
	private final float DETAULE_TEXTSIZE  = 16f;
	private float textSize = DETAULE_TEXTSIZE;
	private String text;
	private int txtColor;
	
	public StaticLayout getStaticLayout() {
		return staticLayout;
	}

	public void setStaticLayout(StaticLayout staticLayout) {
		this.staticLayout = staticLayout;
	}

	public ItemTextView(Context context) {
		super(context);
	}

	public ItemTextView(Context context, String text, int textSize) {
		super(context);
		// The size goes straight to TextPaint.setTextSize, so it is in pixels, not sp.
		this.textSize = textSize;
		this.text = text;
		tp = new TextPaint();
		initColorByTheme();
		tp.setColor(txtColor);
		tp.setStyle(Paint.Style.FILL);
		tp.setAntiAlias(true);
		tp.setTextSize(this.textSize);
	}

	private void initColorByTheme() {
		if(ArticlePage.theme == 0){
			txtColor  = getResources().getColor(R.color.detail_content_color_day);
		}else{
			txtColor  = getResources().getColor(R.color.detail_content_color_night);
		}
	}

	@Override
	public void mesure(int width) {
		// Only the first call builds the layout; later widths are ignored, and changeTheme or
		// changeTextSize rebuild it with the stored width.
		if (this.width == 0) {
		this.width = width;
		staticLayout = new StaticLayout(text, tp, width, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);

		LogTools.showLog("lhc", "TextRect  width："+width);
		}
	}

	@Override
	public int getRectHeight() {
		Log.i("lhc", this+" staticLayout:"+staticLayout);
		if(staticLayout == null)return 0;
		else{
			Log.i("lhc", this+" contentItems height:"+staticLayout.getHeight());
			return staticLayout.getHeight();
		}
		
		
	}


	@Override
	public int getRectWidth() {
		return staticLayout == null ? 0 : staticLayout.getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// rect must also be assigned before anything is drawn.
		if (staticLayout != null && rect != null) {
			LogTools.showLog("lqf", this+"--TextRect  draw --");
			staticLayout.draw(canvas);
		}
	}


	@Override
	public void changeTheme(int theme) {
		// Theme 0 selects day and 1 night; any other value keeps the previous color but still
		// rebuilds the layout.
		if(theme == 0){
			txtColor  = getResources().getColor(R.color.detail_content_color_day);
		}else if(theme == 1){
			txtColor  = getResources().getColor(R.color.detail_content_color_night);
		}
		LogTools.showLog("lqf", "--changeTheme  theme:"+ theme + " txtColor:"+txtColor);
		tp.setColor(txtColor);
		staticLayout = new StaticLayout(text, tp, width, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
		invalidate();
	}

	@Override
	public void changeTextSize(int size) {
		this.textSize = size;
		tp.setTextSize(textSize);
		// Rebuilt so that getRectHeight reflects the new size; no invalidate is issued here.
		staticLayout = new StaticLayout(text, tp, width, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);

	}

}
