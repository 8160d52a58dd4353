/*
 * A view that draws comment text with a StaticLayout at 1.5 line spacing and collapses it to its
 * first three lines. setText calls mesure, which lays out the full text and, if a third line
 * exists, re-lays out only the text up to that line's end and reports true. modifyNoCaculate,
 * changeTheme and changeTextSize rebuild the layout from the full text, using the width saved by
 * mesure, so setText must run first. The host sizes the view from getRectWidth and getRectHeight.
 */
package com.alnedex.newpiflow.widget.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.alnedex.newpiflow.widget.articleDetail.ArticlePage;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.core.tools.LogTools;
import com.alnedex.xiaozhi.R;

/**
 * 评论文本 收缩 展开
 */
public class CommentItemCheckAllTextVew extends View {
	private final float DETAULE_TEXTSIZE = 16f;
	private float textSize = DETAULE_TEXTSIZE;
	private TextPaint tp;//画笔

	private int endCharactorPosition;// 第三行最后一个字符位置
	private String text;// 源字符串
	private String cutText;// 截断后的字符串
	private boolean moreThan;//文章内容是否超过显示范围
	/**
	 * Width from the last mesure call, reused by every later rebuild of the layout.
	 */
	private int width ;
	
	/**
	 * The layout that onDraw paints and the rect getters measure; it is replaced by each rebuild.
	 */
	private StaticLayout staticLayout ; 

	//文章内容颜色
	private int txtColor;

	public StaticLayout getStaticLayout() {
		return staticLayout;
	}

	public void setStaticLayout(StaticLayout staticLayout) {
		this.staticLayout = staticLayout;
	}

	public CommentItemCheckAllTextVew(Context context,int textSize) {
		super(context);
		this.textSize = textSize;
		tp = new TextPaint();
		initColorByTheme();
		tp.setColor(txtColor);
		tp.setStyle(Paint.Style.FILL);
		tp.setAntiAlias(true);
		tp.setTextSize(textSize);
	}

	public boolean setText(String text ,  int width , Comment comment) {
		this.text = text;
		boolean isShow = mesure(width , text);
		invalidate();
		return isShow ;
	}

	/**
	 * Expands to the full text without re-measuring, keeping the saved width and the previous
	 * moreThan value.
	 */
	public void modifyNoCaculate(){
		LogTools.showLog("comment" , "modifyNoCaculate");
		staticLayout = new StaticLayout(text, tp,  width,  Layout.Alignment.ALIGN_NORMAL,  1.5F, 0.0F, false);
		invalidate();
	}

	private void initColorByTheme(){
		// Reads the shared static theme: 0 selects the day color, and any other value selects
		// night.
		if(ArticlePage.theme == 0){
			txtColor = getResources().getColor(R.color.detail_content_color_day);
		} else {
			txtColor = getResources().getColor(R.color.detail_content_color_night);
		}
	}

	public boolean mesure(int width, String text) {
		moreThan = false ;
		this.width = width ;
		staticLayout = new StaticLayout(text, tp,  width,  Layout.Alignment.ALIGN_NORMAL,  1.5F, 0.0F, false);
		try{
			// Offset just past the third line. The catch turns a layout too short for this into 0,
			// which leaves moreThan false.
			endCharactorPosition = staticLayout.getLineEnd(2);
		}catch(ArrayIndexOutOfBoundsException e){
			endCharactorPosition = 0;
		}

		LogTools.showLog("comment", "endCharactorPosition:"+endCharactorPosition);

		if (endCharactorPosition != 0 ) {
			// For example, if the third line ends at offset 42, cutText is the first 42 characters
			// and moreThan becomes true.
			cutText = text.substring(0, endCharactorPosition);
			staticLayout = new StaticLayout(cutText, tp,  width,  Layout.Alignment.ALIGN_NORMAL,  1.5F, 0.0F, false);
			moreThan = true ;
		}

		return moreThan ;
	}

	public int getRectHeight() {
		return null == staticLayout ? 0 : staticLayout.getHeight();
	}

	public int getRectWidth() {
		return null == staticLayout ? 0 : staticLayout.getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		LogTools.showLog("comment", "onDraw:"+staticLayout.getText());
		if(staticLayout != null)
			staticLayout.draw(canvas);
		super.onDraw(canvas);
	}

	public void changeTheme(int theme){
		if(theme == 0){
			txtColor = getResources().getColor(R.color.detail_content_color_day);
		} else if(theme == 1){
			txtColor = getResources().getColor(R.color.detail_content_color_night);
		}
		LogTools.showLog("lqf", "--changeTheme"+"  theme:"+theme+" txtColor:"+txtColor);
		tp.setColor(txtColor);
		staticLayout = new StaticLayout(text, tp,  width,  Layout.Alignment.ALIGN_NORMAL,  1.5F, 0.0F, false);
		invalidate();
	}
	
	public void changeTextSize(int size){
		textSize = size;
		tp.setTextSize(size);
		staticLayout = new StaticLayout(text, tp,  width,  Layout.Alignment.ALIGN_NORMAL,  1.5F, 0.0F, false);
	}

}
