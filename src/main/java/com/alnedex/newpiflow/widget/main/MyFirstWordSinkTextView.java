/*
 * Draws a text string character by character onto the canvas, with its own wrapping, justification
 * and an ellipsis. Each view picks one of three styles at random: plain text, an enlarged first
 * character, or a first character sunk across several lines. onMeasure must run before onDraw,
 * because it sets up the paint, works out the usable line width and fills three per-line spacing
 * lists from the autoSplit methods. The draw methods add those spacings between characters so each
 * wrapped line stretches to the full width. The two decorated styles are used only when the first
 * visible character is a CJK ideograph, and the measured height is capped at max lines.
 */
package com.alnedex.newpiflow.widget.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  MyFirstWordSinkTextView extends TextView {
    protected int singleCharWidth;
    protected Paint paint ;
    protected int topHeight;
    /**
     * Padding and size fields start as raw numbers. Their setters convert from dp to pixels with
     * DensityUtils, and all drawing uses them as canvas pixels.
     */
    protected int paddingLeft = 25;
    protected int paddingRight = 25;
    protected int maxLines;
    protected int paddingTop = 40;
    protected int paddingBottom = 40;
    /**
     * Width between the left and right padding, recomputed on every measure pass.
     */
    protected int lineWidth  = 320;
    protected int firstLineChars;
    protected int secondLineChars;
    protected int lineChars;
    protected int charLeft;
    protected int charRight;
    protected int lineCounts;
    protected int charlineNum;
    protected int charline;
    private int textColor;
    protected int lineHeight = 30;
    protected int textSize = 15;
    protected int lineSpace = 10;
    protected int spaceing = -2;
    protected int firstTextLines = 2;
    protected int charLocation = 1;
    protected char[] textchars;
    /**
     * Line limit. The ellipsis can appear only on line index max-1, and onMeasure never reserves
     * more than max lines.
     */
    protected int max = 7;
    /**
     * The sunk style needs the full-width layout to wrap into more than this many lines; with
     * fewer, onDraw falls back to plain text.
     */
    protected int maxSink = 2;
    protected float height;
    /**
     * Copy of lineWidth that the draw loops compare against each character's natural width to
     * decide when to wrap.
     */
    private float textShowWidth;
    /**
     * Non-empty by default, so init sets up the paint and a view with no text set still measures
     * one line.
     */
    protected String text = " ";
    // 0: plain text, 1: enlarged first character, 2: first character sunk over several lines
    int showMode = new Random().nextInt(3);
    /**
     * Per-line spacing for the whole text at full width, from autoSplit2. showText uses it, and
     * its size decides whether the sunk style runs.
     */
    private ArrayList<Float> spaceingList1;
    /**
     * Per-line spacing for the text after the first character with its first two lines narrowed,
     * from autoSplit; used by the sunk style.
     */
    private ArrayList<Float> spaceingList2;
    /**
     * Per-line spacing for the text after the first character with only its first line narrowed,
     * from autoSplit3; used by the enlarged style.
     */
    private ArrayList<Float> spaceingList3;
    private Context mcontext;

    /**
     * Sets up the paint straight away, since text already holds its non-empty default.
     */
    public MyFirstWordSinkTextView(Context context, int layout_width, int layout_height){
        super(context);
        mcontext = context;
        init();
    }
    
    /**
     * Leaves paint unset; onMeasure calls init before anything is measured or drawn.
     */
    public MyFirstWordSinkTextView(Context context, AttributeSet attrs){
        super(context,attrs);
        mcontext = context;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!TextUtils.isEmpty(text)){
            boolean values = checkFirstText(text);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            // Either decorated style needs a CJK first character. Mode 0, or any other first
            // character, uses the plain layout.
            if(values && showMode != 0){
                if(showMode == 1){
                    showFirstText(canvas);
                }else{
                	int lineCount = 0;
                    paint.setTextSize(textSize);
                    // Only the characters after the first; the first one is drawn separately as
                    // the sunk glyph.
                    char[] textchars = text.substring(1, text.length()).toCharArray();
                    // The sunk style runs only when the full-width layout spans more than maxSink
                    // lines and max exceeds maxSink; otherwise plain text is drawn.
                    if(spaceingList1.size()>maxSink && max>maxSink){
                        paint.setTextSize(getFirstTextSize());
                        // The glyph's font size equals the height of firstTextLines lines, and its
                        // baseline sits that far below paddingTop less half a lineSpace. With
                        // textSize 15, two lines and lineSpace 10, the size is 40 and the baseline
                        // is at paddingTop + 35.
                        canvas.drawText(text.substring(0, 1), paddingLeft,  paddingTop + getFirstTextWidthOrHeight() -lineSpace/2 , paint); 
                        paint.setTextSize(textSize);
                        float customCharWidth = 0;
                        float standardCharwidth = 0;
                        // lineCount is still 0 here, so the first line always starts past the
                        // glyph's width.
                        if(lineCount == 0 || lineCount  == 1){
                            customCharWidth = getFirstTextWidthOrHeight();
                            standardCharwidth = getFirstTextWidthOrHeight();
                        }else{
                            customCharWidth = 0;
                            standardCharwidth = 0;
                        }
                        // customCharWidth is the drawn x offset including justification gaps.
                        // standardCharwidth holds only natural widths and is what decides
                        // wrapping.
                        for(int j=0; j < textchars.length; j++) {
                            float widthh = paint.measureText(textchars, j, 1);
                            if(textShowWidth -standardCharwidth < widthh) {
                                lineCount++;
                                if(lineCount == 0 || lineCount  == 1){
                                    customCharWidth = getFirstTextWidthOrHeight();
                                    standardCharwidth = getFirstTextWidthOrHeight();
                                }else{
                                    customCharWidth = 0;
                                    standardCharwidth = 0;
                                }
                            }
                            // On the last allowed line, once the x offset reaches 80dp, an
                            // ellipsis replaces the rest of the text and drawing stops.
                            if(lineCount == max-1 && customCharWidth>= DensityUtils.dp2px(mcontext,80)){
                                canvas.drawText("...", paddingLeft + customCharWidth, paddingTop  + (lineCount + 1)*textSize + lineSpace*lineCount, paint);  
                                break;
                            }else{
                                canvas.drawText(textchars, j, 1, paddingLeft + customCharWidth, paddingTop  + (lineCount + 1)*textSize + lineSpace*lineCount, paint);  
                            }
                            standardCharwidth = standardCharwidth + widthh;
                            // spaceingList2 narrows the same first two lines as this loop, so each
                            // gap stretches the line to the width beside or below the glyph.
                            customCharWidth = customCharWidth +  spaceingList2.get(lineCount) + widthh;
                        }
                    }else{
                        showText(canvas);
                    } 
                }
            }else{
                showText(canvas);
            }        
        }
    }
    
   /**
    * Sets the paint up only when text is non-empty. The paint is the TextView's own, taken from
    * getPaint.
    */
   private void init(){
       if(!TextUtils.isEmpty(text)){
           paint = getPaint();
           paint.setColor(textColor);
           paint.setTypeface(getTypeface());
           paint.setTextSize(textSize);
           paint.setAntiAlias(true);
       }
       
   }
   
    /**
     * Stores the color for the custom drawing only. It does not call the TextView setter, so the
     * base view's text color is unchanged.
     */
    public void setTextColor(int color){
        textColor = color;
    }
    
    /**
     * Like the other setters here, this only stores the value and requests no layout or redraw, so
     * it shows after the next measure and draw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Converts dp to pixels into this class's own field; the View's built-in padding is not
     * changed.
     */
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = DensityUtils.dp2px(mcontext, paddingLeft);
    }
    public void setPaddingRight(int paddingRight) {
        this.paddingRight = DensityUtils.dp2px(mcontext, paddingRight);
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = DensityUtils.dp2px(mcontext, paddingTop);
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = DensityUtils.dp2px(mcontext, paddingBottom);
    }
    public void setTextSize(int textSize) {
        this.textSize = DensityUtils.dp2px(mcontext, textSize);
    }
    
    public void setLineSpace(int lineSpace) {
        this.lineSpace = DensityUtils.dp2px(mcontext, lineSpace);
    }
    
    public void setSpaceing(int spaceing){
        this.spaceing = spaceing;
    }

    public void setFirstTextLines(int firstTextLines) {
        this.firstTextLines = firstTextLines;
    }
    
    /**
     * Takes a String and does not call the TextView setter; only this field feeds the custom
     * drawing.
     */
    public void setText(String text){
        this.text = text;
    }
    
    public String getText(){
    
        return this.text;
    }
    
    public void setCharLocation(int charLocation){
        this.charLocation = charLocation;
    }
    
    public void setHeight(float height){
        this.height = height;
    }

    /**
     * Height spanned by firstTextLines lines, used both as the enlarged glyph's font size and as
     * the width reserved for it, treating the glyph as square. With textSize 15, two lines and
     * lineSpace 10, it is 2*15 + 10 = 40.
     */
    public int getFirstTextWidthOrHeight(){
        return textSize*firstTextLines + (firstTextLines -1) * lineSpace;
    }
    
    public int getFirstTextSize(){
        return textSize*firstTextLines + (firstTextLines -1) * lineSpace;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs here so views built from XML, whose constructor skips init, have a paint before any
        // split is measured.
        init();
        if(TextUtils.isEmpty(text)){
            setMeasuredDimension(0, 0);
        }else{
            // Both paddings come off the usable width, but the view itself always takes the full
            // width from the spec.
            int userWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
            lineWidth = userWidth;
            textShowWidth = lineWidth;
            int userMaxLines = -1;
            // The three spacing lists are rebuilt on every pass from the current text, paint and
            // width.
            spaceingList1 = autoSplit2(text,paint, lineWidth);
            spaceingList2 = autoSplit(text.substring(1, text.length()),paint, lineWidth, lineWidth - getFirstTextWidthOrHeight());
            spaceingList3 = autoSplit3(text.substring(1, text.length()),paint, lineWidth, lineWidth - getFirstTextWidthOrHeight());
            // If any layout reaches max lines, max is used. Otherwise the count is the sunk
            // layout's when the full-width layout exceeds maxSink lines, and the full-width count
            // when it does not.
            if(spaceingList1.size() < max && spaceingList2.size() < max && spaceingList3.size() < max){
                if(spaceingList1.size()>maxSink){
                    lineCounts = spaceingList2.size();
                }else if(spaceingList1.size()<=maxSink){
                    lineCounts = spaceingList1.size();
                }
               
            }else{
                lineCounts = max;
            }
            if (userMaxLines > 0) {
                lineCounts = Math.min(lineCounts, userMaxLines);
            }
            lineHeight = textSize;
            int suggestedHeight = 0;
            // Zero lines gives zero height. For example, 3 lines with textSize 15, lineSpace 10
            // and padding 40 top and bottom gives 80 + 2*10 + 3*15 = 145.
            if (lineCounts > 0) {
                suggestedHeight = suggestedHeight + paddingTop + paddingBottom;
                suggestedHeight = suggestedHeight + (lineCounts - 1) * lineSpace;
                suggestedHeight = suggestedHeight + lineHeight * lineCounts;
            }
            int heightSize = suggestedHeight;
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // EXACTLY takes the parent's height, AT_MOST caps the suggestion at it, and
            // UNSPECIFIED keeps the suggestion.
            switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(suggestedHeight, MeasureSpec.getSize(heightMeasureSpec));
                break;
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
        }
      }
    
    // Extra per-character spacing for each line; the first two lines are narrowed by the sunk first character.
    private ArrayList<Float> autoSplit(String content, Paint p, float width,float width1) { 
        int length = content.length();  
        ArrayList<Float> spaceinglist = new ArrayList<Float>(); 
        // Empty text or a non-positive width yields an empty list.
        if(length <= 0 ||width <= 0 || width1 <= 0){
            return spaceinglist;
        }
        float textWidth = width;
        float textfirst = width1;
        int start = 0, end = 1, j = 0;  
        while (start < length) {  
            if(j==0 || j==1) {
                textWidth = textfirst;
            } else {
                textWidth = width;
            }
            // end grows one character at a time until content[start, end) no longer fits. The
            // characters before it form the line, and the leftover width is shared among their
            // gaps. With width 100 and 15px characters, the run is 105 at end 7, six characters
            // fit at 90, and the spacing is (100 - 90) / 5 = 2.
            if (p.measureText(content, start, end) > textWidth) { 
                float spacing = (textWidth-p.measureText(content, start, end-1))/((end-1-start)-1);
                // The overflowing character opens the next line; end is set to start, and the
                // increment below makes it start+1.
                start = end - 1;  
                end = start; 
                spaceinglist.add(spacing);
                j ++;
            }  
            // Stops after fifteen lines; text beyond that gets no spacing entries.
            if(j > 14){
                break;
            }
            // The final line gets 0 spacing so it is not stretched.
            if (end==length){
                spaceinglist.add((float) 0);
                return spaceinglist;
            }  
            ++end;
        }  
  
        return spaceinglist;  
    } 
    
    /**
     * Strips HTML tags and surrounding whitespace, then checks that the first remaining character
     * lies in U+4E00 to U+9FA5. Empty text or any exception gives false.
     */
    private boolean checkFirstText(String text){
        boolean value = false;
        try{
            String dest = StringUtils.removeHtmlTag(text).trim();
            if(StringUtils.isNotEmpty(dest)){
                Pattern p = Pattern.compile("[\u4e00-\u9fa5]+$");  
                Matcher m = p.matcher(dest.substring(0, 1));  
                value =   m.matches();
            }
        }catch(Exception e){
        }
        return value;
    }
    
    /**
     * Plain layout: wraps by natural width, starts a new line on '\n' and spreads each line using
     * spaceingList1. Lines beyond that list get no extra spacing.
     */
    public void showText(Canvas canvas){
        int lineCount = 0;
        char[] textchars = text.toCharArray();
        float customCharWidth = 0;
        float standardCharwidth = 0;
        for(int i=0; i<textchars.length; i++) {
            float widthh = paint.measureText(textchars, i, 1);
            if(textchars[i] == '\n') {
                lineCount++;
                customCharWidth = 0;
                standardCharwidth = 0;
            } else {
                if(textShowWidth - standardCharwidth < widthh) {
                    lineCount++;
                    customCharWidth = 0;
                    standardCharwidth = 0;
                }
                if(lineCount == max-1 && customCharWidth>= DensityUtils.dp2px(mcontext,80)){
                    canvas.drawText("...", paddingLeft + customCharWidth, paddingTop  + (lineCount + 1)*textSize + lineSpace*lineCount, paint);  
                    break;
                }else{
                    canvas.drawText(textchars, i, 1, paddingLeft + customCharWidth, paddingTop  + (lineCount + 1)*textSize + lineSpace*lineCount, paint);  
                }
                standardCharwidth = standardCharwidth + widthh;
                customCharWidth = customCharWidth + (lineCount < spaceingList1.size() ? spaceingList1.get(lineCount) : 0f) + widthh;
            }
        }
    }
    
    public void showFirstText(Canvas canvas){
        int lineCount = 0;
        char[] textchars = text.toCharArray();
        paint.setTextSize(getFirstTextSize());
        canvas.drawText(text.substring(0, 1), paddingLeft,  paddingTop + textSize , paint); 
        paint.setTextSize(textSize);
        float customCharWidth = getFirstTextWidthOrHeight();
        float standardCharwidth = getFirstTextWidthOrHeight();
        float textfirstWidth = getFirstTextWidthOrHeight();
        for(int i=1; i < textchars.length; i++) {
            float widthh = paint.measureText(textchars, i, 1);
            if(textchars[i] == '\n') {
                lineCount++;
                customCharWidth = 0;
                standardCharwidth = 0;
            } else {
                if(textShowWidth - standardCharwidth < widthh) {
                    lineCount++;
                    customCharWidth = 0;
                    standardCharwidth = 0;
                }
                if(lineCount == max-1 && customCharWidth>= DensityUtils.dp2px(mcontext,40)){
                    canvas.drawText("...", paddingLeft + customCharWidth, paddingTop  + (lineCount + 1)*textSize + lineSpace*lineCount, paint);  
                    break;
                }else{
                    canvas.drawText(textchars, i, 1, paddingLeft + customCharWidth, paddingTop  + (lineCount + 1)*textSize + lineSpace*lineCount, paint);  
                }
                standardCharwidth = standardCharwidth + widthh;
                customCharWidth = customCharWidth + (lineCount < spaceingList3.size() ? spaceingList3.get(lineCount) : 0f) + widthh;
            }
        }
      
    }
    
    // Extra per-character spacing for each line of the full text at the full line width.
    private ArrayList<Float> autoSplit2(String content, Paint p, float width) { 
        int length = content.length();  
        ArrayList<Float> spaceinglist = new ArrayList<Float>(); 
        if(length <= 0 ||width <= 0 ){
            return spaceinglist;
        }
        p.measureText(content);
        int start = 0, end = 1, j = 0;  
        while (start < length) {  
            // Same splitting rule as autoSplit, with one width for every line.
            if (p.measureText(content, start, end) > width) { 
                float spacing = (width-p.measureText(content, start, end-1))/((end-1-start)-1);
                start = end - 1;  
                end = start; 
                spaceinglist.add(spacing);
            }  
            if(j > 14){
                break;
            }
            if (end==length){
                spaceinglist.add((float) 0);
                return spaceinglist;
            }  
            ++end;
        }  
  
        return spaceinglist;  
    } 

    // Extra per-character spacing for each line; only the first line is narrowed by the enlarged first character.
    private ArrayList<Float> autoSplit3(String content, Paint p, float width, float width1) { 
        int length = content.length();  
        ArrayList<Float> spaceinglist = new ArrayList<Float>(); 
        if(length <= 0 ||width <= 0 || width1 <= 0){
            return spaceinglist;
        }
        float textWidth = width1;
        float textfirst = width1;
        int start = 0, end = 1, j = 0;  
        while (start < length) {  
            if(j==0 ) {
                textWidth = textfirst;
            } else {
                textWidth = width;
            }
            if (p.measureText(content, start, end) > textWidth) { 
                float spacing = (textWidth-p.measureText(content, start, end-1))/((end-1-start)-1);
                start = end - 1;  
                end = start; 
                spaceinglist.add(spacing);
                j ++;
            }  
            if(j > 14){
                break;
            }
            if (end==length){
                spaceinglist.add((float) 0);
                return spaceinglist;
            }  
            ++end;
        }  
  
        return spaceinglist;  
    } 
}
