/*
 * Draws a letter index strip on a ListView's right edge, plus a centered bubble for the letter
 * under the finger, and jumps the list to the touched section through the adapter's
 * SectionIndexer. setSize must run before the bar leaves INACTIVE, because indexBounds is null
 * until then. The state runs INACTIVE, SHOWING, VISIBLE, HIDING and back to INACTIVE. setState and
 * scheduleStep queue message 0 on a FadeHandler, which steps fadeProgress; the draw methods use
 * that value as alpha.
 */
package com.alnedex.xiaozhi.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 字母索引导
 *
 */
public class SectionIndexBar {

	/**
	 * 密度与缩放密度
	 */
	private float density,scaledDensity;


	/**
	 * 索引导视图宽,高
	 */
	private int viewWidth,viewHeight;

	/**
	 * 索引导宽
	 */
	private float barWidth;


	/**
	 * 间距，气球内间距
	 */
	private float padding;
	private float bubblePadding;

	/**
	 * Strip rectangle in view pixels, rebuilt by setSize.
	 */
	private RectF indexBounds;
	private float downX=-1;
	private float downY=-1;
	/**
	 * Package-visible for FadeHandler: when set, reaching VISIBLE leads straight into HIDING, and
	 * a touch release also starts hiding.
	 */
	boolean hideOnRelease=false;

    private Paint backgroundPaint = new Paint();
    private Paint letterPaint = new Paint();
    
    private boolean showBackground = false;
    private int backgroundColor = Color.BLACK;
    private int textColor = Color.WHITE;

    private static final int INACTIVE = 0;
    private static final int SHOWING = 1;
    private static final int VISIBLE = 2;
    private static final int HIDING = 3;
    /**
     * Ranges from 0 (invisible) to 1 (fully shown) and is scaled into paint alpha.
     */
    float fadeProgress;
    int state=INACTIVE;
    private int selectedIndex = -1;
    private boolean dragging = false;
    ListView listView = null;

    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the bar must be built
     * on a looper thread, normally the UI thread.
     */
    private Handler handler = new FadeHandler(this);

    public SectionIndexBar(Context context, ListView listView) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        this.listView = listView;
        // sections stay null if the list's adapter is neither a SectionIndexer nor a
        // SectionIndexerAdapter.
        setAdapter(this.listView.getAdapter());
        
        barWidth=30*density;
        padding=0*density;
        bubblePadding=5*density;
        
        backgroundPaint.setAntiAlias(true);
        letterPaint.setAntiAlias(true);
        letterPaint.setTextSize(12 * scaledDensity);
    }




    public void drawBackground(Canvas canvas) {
        backgroundPaint.setColor(backgroundColor);
        // The background peaks at alpha 64 of 255, for example 32 at fadeProgress 0.5.
        backgroundPaint.setAlpha((int)(64 * fadeProgress));
        canvas.drawRoundRect(indexBounds, 5*density, 5*density, backgroundPaint);
    }

    public void drawLetters(Canvas canvas) {
        letterPaint.setColor(textColor);
        letterPaint.setAlpha((int)(255 * fadeProgress));
        // Each section gets an equal slice: a 600 px strip with 26 sections gives slices of about
        // 23 px.
        float letterHeight = (indexBounds.height()-padding*2) / sections.length;//单个字母所占高 像素值
        // This gap centers the text height within its slice; subtracting the negative ascent below
        // turns the slice top into a baseline.
        float textTopOffset = (letterHeight - ( letterPaint.descent()-letterPaint.ascent()))/2;
        for (int i = 0; i < sections.length; i++) {
            float letterWidth = letterPaint.measureText(sections[i]);//单个字母所占宽
            float offsetX = (barWidth - letterWidth) / 2;
            canvas.drawText(sections[i], offsetX+indexBounds.left, indexBounds.top + padding +i * letterHeight + textTopOffset - letterPaint.ascent(), letterPaint);
        }
    }


    public void drawSelection(Canvas canvas) {
        if (selectedIndex >= 0) {
            Paint ballonPaint = new Paint();
            ballonPaint.setColor(Color.BLACK);
            ballonPaint.setAlpha(96);
            ballonPaint.setAntiAlias(true);
            ballonPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
            
            Paint selectedLetterPaint = new Paint();
            selectedLetterPaint.setColor(Color.WHITE);
            selectedLetterPaint.setAntiAlias(true);
            selectedLetterPaint.setTextSize(50 * scaledDensity);

            
            float selectedLetterWidth=selectedLetterPaint.measureText(sections[selectedIndex]);//选中文本所占宽度
            // The bubble is a square whose side is the 50 sp text height plus padding on both
            // sides, centered in the whole view.
            float ballonRaduis=bubblePadding* 2 + selectedLetterPaint.descent() - selectedLetterPaint.ascent();
            RectF rect=new RectF((viewWidth-ballonRaduis)/2,(viewHeight-ballonRaduis)/2,(viewWidth-ballonRaduis)/2+ballonRaduis,(viewHeight-ballonRaduis)/2+ballonRaduis);
            canvas.drawRoundRect(rect, 5*density, 5*density, ballonPaint);//气球背景

            // 微调一下位置
            canvas.drawText(sections[selectedIndex], rect.left+(ballonRaduis-selectedLetterWidth)/2-1, rect.top+bubblePadding - selectedLetterPaint.ascent()+1, selectedLetterPaint);
        }
    }


    /**
     * Nothing is drawn while INACTIVE; the bubble is painted first and the letters over it.
     */
    public void draw(Canvas canvas) {
        if (state == INACTIVE)
            return;

        if (showBackground) {
            drawBackground(canvas);
        }
        if (sections != null && sections.length > 0) {
            drawSelection(canvas);
            drawLetters(canvas);
        }
    }

    
    /**
     *获取索引位置
     * @param y
     * @return
     */
    private int sectionForY(float y) {
        // Returns 0 when there are no sections, and callers pass it straight to
        // getPositionForSection.
        if (sections == null || sections.length == 0)
            return 0;
        
        // count borders as part of the bar
        if (y < indexBounds.top + padding){
        	return 0;
        }else if (y >= indexBounds.top + indexBounds.height() - padding){
        	return sections.length - 1;
        }else{
        	// For example y 100 in a 600 px strip of 26 sections at top 0 gives 100 / 23.08 =
        	// 4.33, so section 4.
        	return (int)((y - indexBounds.top - padding) / ((indexBounds.height() - 2 * padding) / sections.length));
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            // A down only counts while the bar is shown and inside the strip; it pins the bar at
            // VISIBLE, cancelling any fade, then jumps the list.
            if (state != INACTIVE && isTouchInside(event.getX(), event.getY())) {
                setState(VISIBLE);
                dragging = true;
                selectedIndex = sectionForY(event.getY());
                listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
                return true;
            }
            break;
            
        case MotionEvent.ACTION_MOVE:
            // Once dragging, every move is consumed, but only moves inside the strip change the
            // selection.
            if (dragging) {
                if (isTouchInside(event.getX(), event.getY())) {
                    selectedIndex = sectionForY(event.getY());
                    listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
                }
                return true;
            }
            break;
            
        case MotionEvent.ACTION_UP:
            if (dragging) {
                dragging = false;
                selectedIndex = -1;
            }
            // Hiding starts on release only from VISIBLE, so a fade already running is not
            // restarted.
            if (hideOnRelease && state == VISIBLE) {
                setState(HIDING);
            }
            break;
        }
        return false;
    }
    
    public void setSize(int width, int height, int oldw, int oldh) {
        viewWidth = width;
        viewHeight = height;
        // The strip hugs the right edge: width 480 with 30 dp at density 2 gives left 420 and
        // right 480.
        indexBounds = new RectF(width-padding-barWidth, padding, width-padding, height-padding);
    }
    
    /**
     * From INACTIVE this starts a fade-in; a bar that is SHOWING or VISIBLE is left as it is.
     */
    public void show() {
        if (state == INACTIVE) {
		    setState(SHOWING);
		} else if (state == HIDING) {
		    setState(HIDING);
		}
    }

    public void onRelease() {
        if (state == VISIBLE) {
            setState(HIDING);
        }
    }
    
    /**
     * Both branches cast getSections() to String[], so any other array type throws
     * ClassCastException.
     */
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer)adapter;
            sections = (String[])sectionIndexer.getSections();
        } else if (adapter instanceof SectionIndexerAdapter) {
            sectionIndexer = ((SectionIndexerAdapter)adapter).getSectionIndexer();
            sections = (String[])sectionIndexer.getSections();
        }
    }

    /**
     * Out-of-range values are ignored. SHOWING fades in from zero at once; HIDING sets full
     * opacity and waits 3 s before its first step; INACTIVE and VISIBLE cancel pending steps.
     */
    void setState(int state) {
        if (state < INACTIVE || state > HIDING)
            return;
        
        this.state = state;
        switch (this.state) {
        case INACTIVE:
            handler.removeMessages(0);
            break;
            
        case SHOWING:
            fadeProgress = 0;
            scheduleStep(0);
            break;
            
        case VISIBLE:
            handler.removeMessages(0);
            break;
            
        case HIDING:
            fadeProgress = 1;
            scheduleStep(3000);
            break;
        }
    }
        
    private boolean isTouchInside(float x, float y) {
        return x >= indexBounds.left && y >= indexBounds.top && y <= indexBounds.top + indexBounds.height();
    }

    
    /**
     * Removing first keeps at most one message 0 queued; uptimeMillis is the clock that Handler
     * delivery times use.
     */
    void scheduleStep(long delay) {
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    
    public void setHideOnRelease(boolean hideOnRelease) {
        this.hideOnRelease = hideOnRelease;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
