/*
 * Draws a camera viewfinder overlay: a tint over everything outside a rectangular frame, a white
 * frame outline, a hint line below the frame and, when switched on, a warning line above it. init
 * loads the strings and paints and lays out the type 1 frame. changeType picks one of two frame
 * shapes, recomputes the frame and text positions, and invalidates. onDraw only reads that
 * precomputed geometry, and show2GWarn only toggles the warning line.
 */
package com.alnedex.interactive.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.xiaozhi.R;

/**
 * 绘制取景框，包括提示语，2G警告等
 *
 */
public class RahmenView extends View{
	
	/**
	 * Sizes come from DeviceConfig, not from the measured view, so the frame and text positions
	 * are computed for the whole screen.
	 */
	private int deviceWidth;//屏幕宽
	private int deviceHeight;//屏幕高
	private Paint paint,textPaint;
	private float paintWidth = 1f;//画笔宽度
	private Rect rect;
	private Rect textRect,warnRect;//文字位置信息
	private int paddingTop;
	/**
	 * Type 1 selects the wide frame and text1; types 2 and 3 select the narrow frame and text2.
	 */
	private int currentType = 0;
	private String warn,text1,text2;
	private int textSize = 16;
	private int textX,textY,warnX,warnY;
	private boolean show2Gwarn;
	
	public RahmenView(Context context) {
		super(context);
		init(context);
	}
	
	public RahmenView(Context context,AttributeSet attrs){
		super(context,attrs);
		init(context);
	}
	
	public RahmenView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init(context);
	}
	/**
	 * 一些初始化的东西
	 * @param context
	 */
	private void init(Context context){
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				// Any exception from this call is only printed, so construction still finishes.
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentType = 1;
		deviceWidth = DeviceConfig.getDeviceWidth();
		deviceHeight = DeviceConfig.getDeviceHeight();
		paddingTop = DensityUtils.dp2px(context,30);
		textRect = new Rect();
		warnRect = new Rect();
		warn = context.getResources().getString(R.string.camera_2g_warn_text);
		text1= context.getResources().getString(R.string.camera_rahmen_warn_text1);
		text2 = context.getResources().getString(R.string.camera_rahmen_warn_text2);
		textPaint = new Paint();
		textPaint.setTextSize(DensityUtils.dp2px(context,textSize));
		textPaint.setColor(Color.parseColor("#ffffff"));
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#ffffff"));
		paint.setStrokeWidth(paintWidth);//设置画笔的宽度
		// Lays out the type 1 frame here, so rect and the text positions are set before the first
		// onDraw.
		initTVdata();
	}
	/**
	 * 更新取景框为绘制电视时状态
	 */
	private void initTVdata(){
		int rectWidth = deviceWidth*9/10;//矩形的宽
		int rectHeight = rectWidth*11/16;//矩形的高
		int rectLeft = (deviceWidth-rectWidth)/2;
		// Example on a 1080x1920 screen: width 972, height 972*11/16 = 668, left 54, top
		// (1920-668)/2 - 96 = 530, so the frame sits one twentieth of the screen height above
		// centre.
		int rectTop = (deviceHeight-rectHeight)/2-deviceHeight/20;
		int rectRight = rectLeft+rectWidth;
		int rectBottom = rectTop+rectHeight;
		rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);//取景框
		textPaint.getTextBounds(text1, 0, text1.length(), textRect);//得到文字的位置信息
		textPaint.getTextBounds(warn, 0, warn.length(), warnRect);//得到文字位置信息
		int textWidth = textRect.width();//文字的宽度
		int warnWidth = warnRect.width();//文字的宽度
		// Text is centred on the screen by its measured width; the Y values are baselines, 30 dp
		// below the frame bottom and 30 dp above the frame top.
		textX = deviceWidth/2-textWidth/2;
		textY = rect.bottom+paddingTop;
		warnX = deviceWidth/2-warnWidth/2;
		warnY = rect.top-paddingTop;
	}

	/**
	 * 更新取景框为绘制植物/动物/场景时状态
	 */
	private void initPTdata(){
		int rectWidth = deviceWidth*6/10;//矩形的宽
		// On the same screen: width 648, height 648*16/11 = 942 by integer division, left 216, top
		// 393, giving a portrait frame.
		int rectHeight = rectWidth*16/11;//矩形的高
		int rectLeft = (deviceWidth-rectWidth)/2;
		int rectTop = (deviceHeight-rectHeight)/2-deviceHeight/20;
		int rectRight = rectLeft+rectWidth;
		int rectBottom = rectTop+rectHeight;
		rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);//取景框
		textPaint.getTextBounds(text2, 0, text2.length(), textRect);//得到文字的位置信息
		textPaint.getTextBounds(warn, 0, warn.length(), warnRect);//得到文字位置信息
		int textWidth = textRect.width();//文字的宽度
		int warnWidth = warnRect.width();//文字的宽度
		textX = deviceWidth/2-textWidth/2;
		textY = rect.bottom+paddingTop;
		warnX = deviceWidth/2-warnWidth/2;
		warnY = rect.top-paddingTop;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// With DIFFERENCE the fill covers only the area around the frame, so the camera image
		// inside the frame stays untinted.
		canvas.clipRect(rect, Region.Op.DIFFERENCE);//设置显示区域
		canvas.drawColor(Color.parseColor("#a0000000"));//画背景
		// restore() here is paired with the save() above; the outline and text below
		// are drawn after it and are expected to draw unclipped.
		canvas.restore();//取消裁剪
		canvas.drawRect(rect, paint);//画出框架
		// Types 2 and 3 both draw text2, which matches the bounds initPTdata measured.
		if(currentType == 1){
			canvas.drawText(text1, textX, textY, textPaint);//画出警告文字
		}else{
			canvas.drawText(text2, textX, textY, textPaint);//画出警告文字
		}
		if(show2Gwarn)
			canvas.drawText(warn, warnX, warnY, textPaint);//画出警告文字
	}
	
	
	/**
	 * Unknown values match no case and leave the state unchanged; each known type recomputes the
	 * geometry before invalidate, so the next onDraw uses the new frame.
	 */
	public void changeType(int type){
		switch (type) {
		case 1:
			currentType = 1;
			initTVdata();
			invalidate();
			break;
		case 2:
			currentType = 2;
			initPTdata();
			invalidate();
			break;
		case 3:
			currentType = 3;
			initPTdata();
			invalidate();
			break;
		}
	}
	/**
	 * 是否显示2G警告
	 * @param show
	 */
	public void show2GWarn(Boolean show){
		// The Boolean is unboxed for this comparison, so null must not be passed; a redraw happens
		// only when the value changes.
		if(show2Gwarn!=show){
			show2Gwarn = show;
			invalidate();
		}
	}

}
