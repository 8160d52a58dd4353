/*
 * Draws one feed card as a custom View and gives it a small tilt-and-shrink reaction to touch. For
 * view type 1 it draws pre-laid-out title lines below an image area and the rounded image, which
 * is fetched asynchronously through the image loader. For view type 0 it draws title lines, source
 * and time, a divider and description lines. Onto that it can paint several overlays: a corner
 * label, a video icon, a dimmed "unlike" layer and a first-time prompt. One Paint and the x/y pen
 * fields are shared by every draw helper. release() drops data, so the view must not be drawn or
 * reloaded after it.
 */
package com.alnedex.newpiflow.widget.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnedex.newpiflow.model.PiDataItem;
import com.alnedex.newpiflow.widget.FlowResource;
import com.alnedex.newpiflow.widget.aligendText.AlignedFont;
import com.alnedex.newpiflow.widget.iv.RoundedDrawable;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

/**
 * className：ItemView
 */
public class ItemView extends View {
    private PiDataItem data;
    private Path sanjiaoPath;
    /**
     * Image bounds inset by 1px from the ivWidth×ivHeight area; for a 300×200 image area this is
     * (1,1,299,199).
     */
    private Rect dst;
    private Bitmap bitmap;
    private Rect promptDst;
    private DrawFilter drawFilter;
    private int titleColor;
    private int srcColor;
    private Paint paint;
    /**
     * Pen position shared by DrawText and DrawTextText; it keeps its value between frames and is
     * only overwritten where a helper assigns it.
     */
    float x;
    float y;
    private int raduis;
    private int unlikeStringPadding;
    private ImageLoader imageLoader;
    private RectF sanjiaoRectF;
    /**
     * Starts at -1 so the constructor's changeTheme call never matches it, and theme 0 or 1
     * applies its background and colours.
     */
    private int currentTheme = -1;
    private String label;

    private int widthT;
    private Drawable unlikeDrawAble;
    private int labelPaddingL;
    private int labelPaddingR;

    private Drawable unlikeStringBgDrawable;
    private Rect unlikeStringBgDst;
    private Rect unlikeDst;
    private Drawable contentDrawAble;
    /**
     * isLoading and loadBitmapOk together keep loadBitmap from starting a second request while one
     * is pending or after an image has arrived.
     */
    private boolean isLoading;
    private boolean loadBitmapOk;
    private Drawable firstPrompBg;
    private Drawable firstUnlikePrompt;

    private Rect videoDst;

    private Drawable videoImgBg;

    private boolean unLike;
    private boolean showPrompt;

    public boolean isShowPrompt() {return showPrompt;}
    private String unLikeString;

    /**
     * loadBitmap runs before raduis is read, so a cached image delivered synchronously reaches
     * setBitmap while raduis is still 0. The label path and its paddings are only allocated when
     * the label is non-empty, matching the guard around drawSanjiao in onDraw.
     */
    public ItemView(Context context, PiDataItem data, ImageLoader imageLoader, int currentTheme, boolean showFirstUnlikePrompt) {
        super(context);
        this.data = data;
        this.imageLoader = imageLoader;
        dst = new Rect(1, 1, data.ivWidth - 1, data.ivHeight - 1);
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        loadBitmap();
        raduis = getResources().getDimensionPixelSize(
                R.dimen.info_drawable_radius);
        unlikeStringPadding = getResources().getDimensionPixelSize(
                R.dimen.info_unlike_bg_padding);
        paint = new Paint();
        paint.setAntiAlias(true);
        label = data.getNewsinfo().getLable();
        unLikeString = getResources().getString(R.string.lost_interested);
        if (StringUtils.isNotEmpty(label)) {
            sanjiaoPath = new Path();
            widthT = DensityUtils.dp2px(getContext(), 50);
            labelPaddingL = DensityUtils.dp2px(getContext(), 5);
            labelPaddingR = DensityUtils.dp2px(getContext(), 18);
            sanjiaoRectF = new RectF(0, 0, raduis * 2, raduis * 2);
        }
        changeTheme(currentTheme);
        showPrompt = showFirstUnlikePrompt;
    }
    @Override
    public boolean performClick() {
        return super.performClick();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= 14) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    animate().cancel();
                    animate().rotationX(0).rotationY(0).scaleX(1).scaleY(1)
                            .setDuration(160).start();
                    break;
                case MotionEvent.ACTION_DOWN:
                    float xt = event.getX();
                    float yt = event.getY();
                    float cx = getWidth() / 2;
                    float cy = getHeight() / 2;
                    // The pivot is the touch point mirrored through the centre, so the card
                    // rotates and shrinks away from the finger.
                    setPivotX(getWidth() - xt);
                    setPivotY(getHeight() - yt);
                    // The aspect factor is capped at 1; banner items tagged with a PiDataItem use
                    // the inverse ratio. A non-null tag that is not a PiDataItem throws here.
                    float s = cx / cy;
                    if (getTag() != null
                            && ((PiDataItem) getTag()).getBanner() == 1)
                        s = cy / cx;
                    if (s > 1f)
                        s = 1f;
                    // Worked example for a 400×200 view touched at (300,50): cx=200, cy=100, s=2
                    // is capped to 1, rrX=8·(100/100)=8° and rrY=8·(50/100)=4°. Then
                    // dis=(100/200+50/100)/2=0.5 and f=0.99−0.5·0.03=0.975. A touch exactly at the
                    // centre gives the smallest scale, 0.96.
                    float rrX = (8.0f * ((xt - cx) / cy)) * s;
                    float rrY = (8.0f * ((cy - yt) / cy)) * s;
                    float dis = ((Math.abs(xt - cx) / cx) + (Math.abs(yt - cy) / cy)) / 2f;
                    if (dis > 1f)
                        dis = 1f;
                    float f = 0.99f - (1.0f - dis) * 0.03f;
                    animate().cancel();
                    animate().rotationX(rrY).rotationY(rrX).scaleX(f).scaleY(f).setDuration(120)
                            .start();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    animate().cancel();
                    animate().rotationX(0).rotationY(0).scaleX(1).scaleY(1)
                            .setDuration(160).start();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * Invalidates only when the prompt was actually showing, so repeated calls cost nothing.
     */
    public void disShowPrompt(){
        if(showPrompt){
            showPrompt = false;
            invalidate();
        }
    }
    /**
     * Does nothing when an image is already loaded, a request is in flight, or imgUrl is empty.
     * The request itself uses composeUrl(), not imgUrl.
     */
    public void loadBitmap() {
        if (loadBitmapOk || isLoading) {
            return;
        }
        if (StringUtils.isEmpty(data.imgUrl)) {
            return;
        }
        isLoading = true;
        imageLoader.get(data.composeUrl(), new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing both flags lets a later loadBitmap call retry.
                loadBitmapOk = false;
                isLoading = false;
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // A response without a bitmap clears isLoading but leaves loadBitmapOk false.
                if (response != null) {
                    if (response.getBitmap() != null) {
                        setBitmap(response.getBitmap());
                        loadBitmapOk = true;
                    }
                }
                isLoading = false;
            }

            @Override
            public void onProgress(int progress, int total) {

            }
        });
    }

    /**
     * Wraps the bitmap in a rounded, centre-cropped drawable that onDraw later bounds to dst. The
     * drawable takes the view's current drawable state and level 0 before the redraw is requested.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        RoundedDrawable drawable = RoundedDrawable.fromBitmap(bitmap);
        drawable.setCornerRadius(raduis);
        drawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
        drawable.setFourCorners(false);
        if (drawable != contentDrawAble) {
            contentDrawAble = drawable;
            if (contentDrawAble.isStateful()) {
                contentDrawAble.setState(getDrawableState());
            }
            contentDrawAble.setLevel(0);
            invalidate();
        }
    }

    public void changeTheme(int currentTheme) {
        LogTools.showLog("theme", "changetheme itemview:"+currentTheme+"  currenttheme:"+this.currentTheme);
        // Repeated calls with the same theme are skipped. Values other than 0 or 1 are stored but
        // keep the previous background and colours.
        if (this.currentTheme == currentTheme) {
            return;
        }
        this.currentTheme = currentTheme;
        switch (currentTheme) {
            case 1:
                setBackgroundResource(R.drawable.main_item_bg_black);

                titleColor = FlowResource.COLOR_BLACK_TEXT;
                srcColor = FlowResource.COLOR_BLACK_SRC;
                break;
            case 0:
                setBackgroundResource(R.drawable.main_item_bg_white);
                titleColor = FlowResource.COLOR_WHITE_TEXT;
                srcColor = FlowResource.COLOR_WHITE_SRC;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        if (1 == data.viewType) {
            // Text is drawn before the image; the title lines sit below ivHeight, so they do not
            // overlap it.
            DrawText(canvas);
            if (contentDrawAble != null) {
                contentDrawAble.setBounds(dst);
                contentDrawAble.draw(canvas);
                LogTools.showLog("itemview", "drawbitmap");
            }
        } else if (data.viewType == 0) {// 文章
            DrawTextText(canvas);
        }

        if (data.viewType != 0 && StringUtils.isNotEmpty(label)) {
            drawSanjiao(canvas);
        }
        if(data.newsinfo.getType() == 1){
            drawVideoImg(canvas);
        }
        if (unLike) {
            drawUnlikeDrawable(canvas);
        }
        if(showPrompt){
            drawFirstUnlikePrompt(canvas);
        }
    }

    /**
     * The icon and its bounds are created once, centred on the image area. If 30dp is 90px, a
     * 300×200 area gives (105,55,195,145). Later changes to ivWidth or ivHeight are not picked up.
     */
    private void drawVideoImg(Canvas canvas) {
        canvas.save();
        int videoImgW = DensityUtils.dp2px(getContext(),30);
        int videoImgH = DensityUtils.dp2px(getContext(),30);
        if(videoImgBg == null){
            videoImgBg =  getResources().getDrawable(R.drawable.yc_video_img);
            videoDst = new Rect(data.ivWidth/2-videoImgW/2, data.ivHeight/2-videoImgH/2,
                    data.ivWidth/2+videoImgW/2, data.ivHeight/2+videoImgH/2);
            videoImgBg.setBounds(videoDst);
        }
        videoImgBg.draw(canvas);
        canvas.restore();
    }
    /**
     * The background covers the full width×height of the card. The icon is 70dp wide, starts 70dp
     * from the left and is centred vertically. Two white lines of 15dp text start at the card
     * centre, the second 15dp lower. Bounds are computed on first draw only.
     */
    private void drawFirstUnlikePrompt(Canvas canvas) {
        canvas.save();
        int width = DensityUtils.dp2px(getContext(),70);
        int height = DensityUtils.dp2px(getContext(),100);
        int paddingLeft = DensityUtils.dp2px(getContext(),70);
        int paddingTop = DensityUtils.dp2px(getContext(),15);
        if(firstPrompBg ==null){
            firstPrompBg =  getResources().getDrawable(R.drawable.first_unlike_prompt_bg);
            // This reuses the unlikeDst field that drawUnlikeDrawable also assigns; each drawable
            // keeps the bounds it was given.
            unlikeDst = new Rect(0, 0, data.width, data.height);
            firstPrompBg.setBounds(unlikeDst);
        }
        firstPrompBg.draw(canvas);

        if(firstUnlikePrompt==null){
            firstUnlikePrompt = getResources().getDrawable(R.drawable.first_unlike_prompt);
            promptDst = new Rect(paddingLeft,data.height/2-height/2,paddingLeft+width,data.height/2+height/2);
            firstUnlikePrompt.setBounds(promptDst);
        }
        firstUnlikePrompt.draw(canvas);
        paint.setTextSize(paddingTop);
        paint.setColor(0xffffffff);
        String s_l = getResources().getString(R.string.main_unlike_prompt_string_one);
        String s_2 = getResources().getString(R.string.main_unlike_prompt_string_two);
        float s_lW = data.width/2;
        float s_lH = data.height/2;

        canvas.drawText(s_l,s_lW,s_lH,paint);
        canvas.drawText(s_2,s_lW,s_lH+paddingTop,paint);
        canvas.restore();
    }

    /**
     * The text width is measured before the cached bounds are built, because the pill background
     * is sized around it.
     */
    private void drawUnlikeDrawable(Canvas canvas) {
        paint.setTextSize(FlowResource.SRC_TEXT_SIZE);
        paint.setColor(0xffffffff);
        float baseX = paint.measureText(unLikeString);
        if (unlikeDrawAble == null) {
            unlikeDrawAble = getResources().getDrawable(
                    R.drawable.main_item_bg_black_trans);
            unlikeDst = new Rect(0, 0, data.width, data.height);
            unlikeDrawAble.setBounds(unlikeDst);
        }
        if (unlikeStringBgDrawable == null) {
            unlikeStringBgDrawable = getResources().getDrawable(
                    R.drawable.main_item_bg_unlike_string);
            // Example: width 400, text 100px, padding 10, height 300 gives ll=140, l2=260, t=115
            // and t2=160. The extra 25px above covers glyphs that rise above the baseline at
            // y=150.
            int ll = (int) ((data.width - baseX) / 2 - unlikeStringPadding);
            int t = (data.height / 2 - unlikeStringPadding-25);
            int l2 = (int) ((data.width - baseX) / 2 + baseX + unlikeStringPadding);
            int t2 = (data.height / 2 + unlikeStringPadding);
            unlikeStringBgDst = new Rect(ll, t, l2, t2);

            unlikeStringBgDrawable.setBounds(unlikeStringBgDst);
        }
        canvas.save();
        unlikeDrawAble.draw(canvas);
        unlikeStringBgDrawable.draw(canvas);
        // This uses the same centring as ll without the padding, so with the example above the
        // text starts at x=150.
        canvas.drawText(unLikeString, (float) ((float) (data.width - baseX) / 2.0f),
                data.height / 2, paint);
        canvas.restore();
    }

    /**
     * Fills a corner tag in the top-left. The arc spans 180°–270° on a 2·raduis square, following
     * the card's rounded corner. The polygon runs from just inside that curve out to widthT along
     * both edges. The label is drawn with labelPaddingR as its baseline y.
     */
    private void drawSanjiao(Canvas canvas) {
        canvas.save();

        paint.setTextSize(FlowResource.SRC_TEXT_SIZE);
        paint.setColor(FlowResource.COLOR_SANJIAO_BG);
        // The stroke width and FILL style stay set on the shared paint for later draws.
        paint.setStrokeWidth(3);// 设置画笔"粗细"
        paint.setStyle(Paint.Style.FILL);// 实心填充

        canvas.drawArc(sanjiaoRectF, 180f, 90f, false, paint);
        sanjiaoPath.moveTo(raduis * 0.99f, 0);
        sanjiaoPath.lineTo(0, raduis * 0.99f);
        sanjiaoPath.lineTo(0, widthT);
        sanjiaoPath.lineTo(widthT, 0);
        sanjiaoPath.close();// 闭合
        canvas.drawPath(sanjiaoPath, paint);

        paint.setColor(0xffffffff);
        canvas.drawText(label, labelPaddingL, labelPaddingR, paint);
        canvas.restore();
    }

    /**
     * Title lines are drawn at their stored positions. Source and time then share a baseline
     * TITLE_SRC_PADDING below the last title line, with time right-aligned using data.srcW.
     */
    private void DrawTextText(Canvas canvas) {
        paint.setTextSize(FlowResource.TITLE_TEXT_SIZE);
        paint.setColor(titleColor);
        canvas.save();
        // This offset only survives when the title vector is empty; otherwise the loop overwrites
        // y.
        y += 100;
        x = FlowResource.paddingDesc;
        int mVectorSize = data.mStringVector.size();
        AlignedFont font;
        for (int i = 0; i < mVectorSize; i++) {
            // 取得第i个元素
            font = data.mStringVector.elementAt(i);
            x = font.getPosx();
            y = font.getPosy();
            canvas.drawText(font.getFontStr(), x, y, paint);
        }
        paint.setTextSize(FlowResource.SRC_TEXT_SIZE);
        paint.setColor(srcColor);
        y += FlowResource.TITLE_SRC_PADDING;
        canvas.drawText(data.src, x, y, paint);
        x = data.width - FlowResource.paddingDesc - data.srcW;
        canvas.drawText(data.time, x, y, paint);

        y += 30;
        // The divider is drawn 30px below the source line, inset by paddingDesc on both sides.
        canvas.drawLine(FlowResource.paddingDesc, y, data.width - FlowResource.paddingDesc,
                y, paint);

        paint.setTextSize(FlowResource.TITLE_TEXT_SIZE);
        int mVectorSizeDesc = data.mStringVectorDesc.size();
        AlignedFont fontDesc;
        for (int i = 0; i < mVectorSizeDesc; i++) {
            // 取得第i个元素
            fontDesc = data.mStringVectorDesc.elementAt(i);
            x = fontDesc.getPosx();
            y = fontDesc.getPosy();
            // Description lines are shifted 160px down from their stored y to clear the title
            // block and divider.
            canvas.drawText(fontDesc.getFontStr(), x, y + 160, paint);
        }
        y += 160;
        x = FlowResource.paddingWhite;
        canvas.restore();
    }
    /**
     * Detaches drawable callbacks, recycles the bitmap, releases the item and drops the loader.
     * onDraw and loadBitmap read data without a null check, so neither may run after this.
     */
    public void release() {
        if (contentDrawAble != null) {
            contentDrawAble.setCallback(null);
            contentDrawAble = null;
        }
        if (unlikeDrawAble != null) {
            unlikeDrawAble.setCallback(null);
            unlikeDrawAble = null;
        }
        if (unlikeStringBgDrawable != null) {
            unlikeStringBgDrawable.setCallback(null);
            unlikeStringBgDrawable = null;
        }
        if (firstPrompBg != null) {
            firstPrompBg.setCallback(null);
            firstPrompBg = null;
        }
        if(firstUnlikePrompt != null){
            firstUnlikePrompt.setCallback(null);
            firstUnlikePrompt = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (data != null) {
            data.release();
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (data != null) {
            data = null;
        }
    }
    /**
     * Title lines are shifted down by ivHeight so they sit under the image. Source starts at the
     * last line's x; time ends paddingWhite from the right edge. With no lines, x and y keep their
     * values from the previous draw.
     */
    private void DrawText(Canvas canvas) {
        paint.setTextSize(FlowResource.TITLE_TEXT_SIZE);
        paint.setColor(titleColor);
        canvas.save();
        int mVectorSize = data.mStringVector.size();
        AlignedFont font;
        for (int i = 0; i < mVectorSize; i++) {
            // 取得第i个元素
            font = data.mStringVector.elementAt(i);
            x = font.getPosx();
            y = font.getPosy() + data.ivHeight;
            canvas.drawText(font.getFontStr(), x, y, paint);
        }

        paint.setTextSize(FlowResource.SRC_TEXT_SIZE);
        paint.setColor(srcColor);
        y += FlowResource.TITLE_SRC_PADDING;
        canvas.drawText(data.src, x, y, paint);
        x = data.width - FlowResource.paddingWhite - data.srcW;
        canvas.drawText(data.time, x, y, paint);
        canvas.restore();
    }

    /**
     * Stores the flag and always redraws; onDraw paints the dimmed overlay only while the flag is
     * set.
     */
    public void unLike(boolean unLike) {
        if (unLike) {
            this.unLike = unLike;
        } else {
            this.unLike = unLike;
        }
        invalidate();
    }

}
