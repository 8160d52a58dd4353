/*
 * Draws a camera framing overlay: it dims everything outside a rectangle, outlines that rectangle,
 * marks its corners and places a warning text and an optional hint next to it. setMode and
 * onRotationChanged choose one of seven layout modes, and each layout method computes a frame
 * rectangle and text positions into endState. startAnimation then either copies endState straight
 * into currentState or starts a 60 Hz Timer task that moves currentState from startState toward
 * endState using interpolate. finishAnimation snaps to the target and makes it the next start.
 * onDraw reads currentState for the frame, and for the text positions only when moving between the
 * upright modes.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.xiaozhi.R;

import java.util.Timer;

public class RahmenView extends View {

    /**
     * Holds one of the kRahmen constants; initView sets it to kRahmenIdle, and only setMode
     * changes it afterwards.
     */
    private int mode = 0;

    private Paint borderPaint;
    private Paint textPaint;

    private float strokeWidth = 1f;
    private String warnText2;
    private String warnText1;
    private Rect textBounds;
    private Rect frameRect;
    private int deviceWidth;
    private int deviceHeight;

    private Context context;

    /**
     * Order matters here: textPaint, the three strings, margin and the device size must all be set
     * before layoutIdle, which measures the strings and creates startState and endState.
     */
    private void initView(Context context) {


        try {
            // 关闭硬件加速，使用软件绘制
            if (Build.VERSION.SDK_INT >= 11) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        this.context = context;
        // cornerPaint is already non-null here, because its field initializer runs before any
        // constructor body calls initView.
        cornerPaint.setARGB(200, 50, 50, 50);
        cornerPaint.setStrokeWidth(8);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setAntiAlias(true);

        cornerPaint.setColor(Color.parseColor("#72ff00"));
        firstDraw = true;
        currentState = new LayoutState();

        mode = kRahmenIdle;

        // With a 30 dp margin at density 3, margin is 90 px, the gap between the frame and the
        // text beside it.
        deviceWidth = DeviceConfig.getDeviceWidth();
        deviceHeight = DeviceConfig.getDeviceHeight();
        margin = DensityUtils.dp2px(context, 30);

        textBounds = new Rect();
        hintBounds = new Rect();

        warn2gText = context.getResources().getString(R.string.camera_2g_warn_text);
        warnText1 = context.getResources().getString(R.string.camera_rahmen_warn_text1);
        warnText2 = context.getResources().getString(R.string.camera_rahmen_warn_text2);

        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.dp2px(context, textSizeDip));
        textPaint.setColor(Color.parseColor("#ffffff"));
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#ffffff"));
        borderPaint.setStrokeWidth(strokeWidth);

        // This first layoutIdle call is the only place that creates startState and endState, and
        // every other layout method writes into endState, so it must run before any setMode call.
        layoutIdle();
    }

    /**
     * Rotates the canvas about the text origin, draws the text and rotates back, so later drawing
     * is not affected; a 90 degree angle makes the text read downward and -90 makes it read
     * upward.
     */
    private void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * Origin of the main warning text; the layout methods set it, and onDraw may overwrite it from
     * currentState.
     */
    private int textX;
    private int textY;

    private int hintX;
    private int hintY;

    /**
     * startState is where a transition begins, endState is the layout target and currentState is
     * what onDraw shows; they are separate objects, and copyFrom moves values between them.
     */
    private LayoutState startState;
    private LayoutState endState;
    private LayoutState currentState;

    /**
     * Landscape-shaped frame, 90% of the screen width with an 11:16 height ratio, raised by a
     * twentieth of the screen height. For a 1080x1920 screen: W=972, H=668, left=54 and
     * top=(1920-668)/2-96=530.
     */
    private void layoutIdle() {
        int W = deviceWidth * 9 / 10;
        int H = (W * 11 / 16);
        int left = (deviceWidth - W) / 2;
        int top = (deviceHeight - H) / 2 - deviceHeight / 20;
        frameRect = new Rect(left, top, left + W, top + H);

        textPaint.getTextBounds(warnText1, 0, warnText1.length(), textBounds);
        textPaint.getTextBounds(warn2gText, 0, warn2gText.length(), hintBounds);

        int width = textBounds.width();
        int width2 = hintBounds.width();

        // Both strings are centred on the screen width, with the warning one margin below the
        // frame and the hint one margin above it.
        textX = deviceWidth / 2 - width / 2;
        textY = frameRect.bottom + margin;

        hintX = deviceWidth / 2 - width2 / 2;
        hintY = frameRect.top - margin;


        // On later calls only endState is updated, so startState keeps the layout that the
        // animation starts from.
        if (startState != null && endState != null) {
            endState.frameRect = frameRect;
            endState.textX = textX;
            endState.textY = textY;
            endState.hintX = hintX;
            endState.hintY = hintY;
            endState.mode = mode;
        } else {
            startState = new LayoutState(frameRect, textX, textY, hintX, hintY, mode);
            endState = new LayoutState(frameRect, textX, textY, hintX, hintY, mode);
        }
    }

    /**
     * Portrait-shaped frame, 70% of the width with height W*16/11; for width 1080, W=756 and
     * H=1099. The warning goes to the left of the frame and the hint to the right, both drawn at
     * 90 degrees.
     */
    private void layoutLeftSide() {
        int W = deviceWidth * 7 / 10;
        int H = (W * 16 / 11);
        int left = (deviceWidth - W) / 2;

        int top = (deviceHeight - H) / 2 - deviceHeight / 20;
        frameRect = new Rect(left, top, left + W, top + H);

        textPaint.getTextBounds(warnText1, 0, warnText1.length(), textBounds);
        textPaint.getTextBounds(warn2gText, 0, warn2gText.length(), hintBounds);

        int width = textBounds.width();
        int width2 = hintBounds.width();

        // If the margin pushes the text off the left edge, its x falls back to the text height, so
        // the rotated glyphs stay on screen.
        textX = frameRect.left - margin;
        if (textX < 0) {
            textX = textBounds.height();
        }
        // Text rotated by 90 degrees runs downward from its origin, so starting half its width
        // above the frame's vertical centre centres it along the frame.
        textY = (frameRect.bottom - frameRect.top) / 2 + frameRect.top - width / 2;

        hintX = frameRect.right + margin;
        if (hintX > deviceWidth) {
            hintX = deviceWidth - hintBounds.height();
        }
        hintY = (frameRect.bottom - frameRect.top) / 2 + frameRect.top - width2 / 2;

        endState.frameRect = frameRect;
        endState.textX = textX;
        endState.textY = textY;
        endState.hintX = hintX;
        endState.hintY = hintY;
        endState.mode = mode;

    }

    /**
     * Mirror of layoutLeftSide: the warning goes to the right of the frame and the hint to the
     * left, both drawn at -90 degrees.
     */
    private void layoutRightSide() {
        int W = deviceWidth * 7 / 10;
        int H = (W * 16 / 11);
        int left = (deviceWidth - W) / 2;

        int top = (deviceHeight - H) / 2 - deviceHeight / 20;
        frameRect = new Rect(left, top, left + W, top + H);

        textPaint.getTextBounds(warnText1, 0, warnText1.length(), textBounds);
        textPaint.getTextBounds(warn2gText, 0, warn2gText.length(), hintBounds);

        int width = textBounds.width();
        int width2 = hintBounds.width();

        textX = frameRect.right + margin;
        if (textX > deviceWidth) {
            textX = deviceWidth - textBounds.height();
        }
        // Text rotated by -90 degrees runs upward from its origin, so here the start is half the
        // text width below the centre.
        textY = (frameRect.bottom - frameRect.top) / 2 + frameRect.top + width / 2;
        hintX = frameRect.left - margin;
        if (hintX < 0) {
            hintX = hintBounds.height();
        }
        hintY = (frameRect.bottom - frameRect.top) / 2 + frameRect.top + width2 / 2;

        endState.frameRect = frameRect;
        endState.textX = textX;
        endState.textY = textY;
        endState.hintX = hintX;
        endState.hintY = hintY;
        endState.mode = mode;
    }

    /**
     * Same placement as layoutIdle, but with a narrower portrait frame (60% of the width, height
     * W*16/11) and warnText2 measured in place of warnText1.
     */
    private void layoutWarnCentered() {
        int W = deviceWidth * 6 / 10;
        int H = (W * 16 / 11);

        int left = (deviceWidth - W) / 2;

        int top = (deviceHeight - H) / 2 - deviceHeight / 20;
        frameRect = new Rect(left, top, left + W, top + H);

        textPaint.getTextBounds(warnText2, 0, warnText2.length(), textBounds);
        textPaint.getTextBounds(warn2gText, 0, warn2gText.length(), hintBounds);

        int width = textBounds.width();
        int width2 = hintBounds.width();

        textX = deviceWidth / 2 - width / 2;
        textY = frameRect.bottom + margin;

        hintX = deviceWidth / 2 - width2 / 2;
        hintY = frameRect.top - margin;


        endState.frameRect = frameRect;
        endState.textX = textX;
        endState.textY = textY;
        endState.hintX = hintX;
        endState.hintY = hintY;
        endState.mode = mode;

    }

    /**
     * The left-side layout with the 60% frame and warnText2; layoutRightWarn below is the same
     * change applied to layoutRightSide.
     */
    private void layoutLeftWarn() {
        int W = deviceWidth * 6 / 10;
        int H = (W * 16 / 11);
        int left = (deviceWidth - W) / 2;

        int top = (deviceHeight - H) / 2 - deviceHeight / 20;
        frameRect = new Rect(left, top, left + W, top + H);

        textPaint.getTextBounds(warnText2, 0, warnText2.length(), textBounds);
        textPaint.getTextBounds(warn2gText, 0, warn2gText.length(), hintBounds);

        int width = textBounds.width();
        int width2 = hintBounds.width();

        textX = frameRect.left - margin;
        if (textX < 0) {
            textX = textBounds.height();
        }
        textY = (frameRect.bottom - frameRect.top) / 2 + frameRect.top - width / 2;

        hintX = frameRect.right + margin;
        if (hintX > deviceWidth) {
            hintX = deviceWidth - hintBounds.height();
        }
        hintY = (frameRect.bottom - frameRect.top) / 2 + frameRect.top - width2 / 2;

        endState.frameRect = frameRect;
        endState.textX = textX;
        endState.textY = textY;
        endState.hintX = hintX;
        endState.hintY = hintY;
        endState.mode = mode;

    }

    private void layoutRightWarn() {
        int W = deviceWidth * 6 / 10;
        int H = (W * 16 / 11);
        int left = (deviceWidth - W) / 2;

        int top = (deviceHeight - H) / 2 - deviceHeight / 20;
        frameRect = new Rect(left, top, left + W, top + H);

        textPaint.getTextBounds(warnText2, 0, warnText2.length(), textBounds);
        textPaint.getTextBounds(warn2gText, 0, warn2gText.length(), hintBounds);

        int width = textBounds.width();
        int width2 = hintBounds.width();

        textX = frameRect.right + margin;
        if (textX > deviceWidth) {
            textX = deviceWidth - textBounds.height();
        }
        textY = (frameRect.bottom - frameRect.top) / 2 + frameRect.top + width / 2;
        hintX = frameRect.left - margin;
        if (hintX < 0) {
            hintX = hintBounds.height();
        }
        hintY = (frameRect.bottom - frameRect.top) / 2 + frameRect.top + width2 / 2;

        endState.frameRect = frameRect;
        endState.textX = textX;
        endState.textY = textY;
        endState.hintX = hintX;
        endState.hintY = hintY;
        endState.mode = mode;
    }

    /**
     * Step counter used by interpolate; the static accessors further down read, advance and reset
     * it.
     */
    private int animFrame;
    private Timer animTimer = null;

    private boolean firstDraw = true;

    /**
     * When start and end are equal, no timer is started and the end layout is shown at once.
     * Otherwise currentState is reset to the start, the frame counter goes back to zero and an
     * AnimationTask runs on the shared Timer.
     */
    private void startAnimation() {
        if (endState.equals(startState)) {
            currentState.copyFrom(endState);
            invalidate();
        } else {
            currentState.copyFrom(startState);
            animFrame = 0;

            if (animTimer == null) {
                animTimer = new Timer();
            }
            // The period is 1000/60 = 16 ms in integer arithmetic, so about 60 ticks per second.
            animTimer.schedule(new AnimationTask(this), 0L, 1000L / 60L);
        }
    }

    /**
     * currentState is snapped to endState only while a timer exists, but endState is always copied
     * into startState, so the next transition starts from the layout just reached.
     */
    private void finishAnimation() {
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
            currentState.copyFrom(endState);
            invalidate();
        }
        startState.copyFrom(endState);
    }

    /**
     * Each frame moves one tenth of the difference, rounded toward zero. From 100 to 200 at frame
     * 3 gives 100+10*3=130; from 205 to 100 the step is 10, so frame 10 gives 105, and
     * finishAnimation then sets the exact end value.
     */
    private int interpolate(int from, int to) {
        if (from > to) {

            return from - ((from - to) / 10) * animFrame;
        }
        return from + ((to - from) / 10) * animFrame;
    }

    /**
     * Gap in pixels between the frame edge and the text, computed from 30 dp in initView.
     */
    private int margin;
    private Rect hintBounds;

    private String warn2gText;
    /**
     * Controls whether warn2gText is drawn; it starts false, and only setHintVisible changes it.
     */
    private boolean hintVisible;

    /**
     * Public Handler built around this view.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ViewHandler(this);

    public RahmenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RahmenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RahmenView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Paint for the eight corner strokes, set up in initView as 8 px antialiased strokes.
     */
    private Paint cornerPaint = new Paint();

    private int textSizeDip = 15;

    public int getMode() {
        return mode;
    }

    /**
     * Rounds to the nearest pixel: 30 dp at density 3 gives 90.5, which truncates to 90.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Each known mode recomputes endState and starts a transition; values that match no constant
     * leave the mode and layout unchanged.
     */
    public void setMode(int mode) {
        switch (mode) {
            case kRahmenIdle:
                this.mode = kRahmenIdle;
                layoutIdle();
                startAnimation();
                break;

            case kRahmenLeft:
                this.mode = kRahmenLeft;
                layoutLeftSide();
                startAnimation();
                break;

            case kRahmenRight:
                this.mode = kRahmenRight;
                layoutRightSide();
                startAnimation();
                break;

            case kRahmenWarn:
                this.mode = kRahmenWarn;
                layoutWarnCentered();
                startAnimation();
                break;

            case kRahmenLeftWarn:
                this.mode = kRahmenLeftWarn;
                layoutLeftWarn();
                startAnimation();
                break;

            case kRahmenRightWarn:
                this.mode = kRahmenRightWarn;
                layoutRightWarn();
                startAnimation();
                break;
            // kRahmenWarn1 reuses the centred warn layout, and onDraw draws it upright with
            // warnText2 in its final else branches.
            case kRahmenWarn1: {
                this.mode = kRahmenWarn1;
                layoutWarnCentered();
                startAnimation();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Redraws only when the value actually changes. A null argument throws NullPointerException
     * when it is unboxed for the comparison.
     */
    public void setHintVisible(Boolean visible) {
        if (hintVisible != visible) {
            hintVisible = visible;
            invalidate();
        }
    }

    /**
     * Returns the frame number from before the increment, because it uses post-increment.
     */
    public static int nextAnimFrame(RahmenView rahmenView) {
        return rahmenView.animFrame++;
    }

    public static int getAnimFrame(RahmenView rahmenView) {
        return rahmenView.animFrame;
    }

    /**
     * Returns the value it just assigned.
     */
    public static int setAnimFrame(RahmenView rahmenView, int frame) {
        return rahmenView.animFrame = frame;

    }

    public static int interpolateFor(RahmenView rahmenView, int from, int to) {
        return rahmenView.interpolate(from, to);
    }

    public static void runFinishAnimation(RahmenView rahmenView) {
        rahmenView.finishAnimation();
    }

    public static LayoutState getCurrentState(RahmenView rahmenView) {
        return rahmenView.currentState;
    }

    public static LayoutState getEndState(RahmenView rahmenView) {
        return rahmenView.endState;
    }

    public static LayoutState getStartState(RahmenView rahmenView) {
        return rahmenView.startState;
    }

    // 停止定时器
    public void stopTimer() {

        // Cancels the animation without copying endState into currentState or startState, so the
        // view stays on whatever frame it last reached.
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    /**
     * Angles outside the three ranges, such as 16 to 74, change nothing, so the mode keeps its
     * last value between them. kRahmenWarn1 matches no branch and so never changes here.
     */
    public void onRotationChanged(int angle) {


        // Near upright: the sideways modes return to their upright counterparts, with the warn
        // modes kept as warn.
        if ((angle >= 0 && angle <= 15) || (angle >= 344)) {

            if ((kRahmenRight == mode) || (kRahmenLeft == mode)) {
                this.setMode(kRahmenIdle);
            } else if ((kRahmenLeftWarn == mode) || (kRahmenRightWarn == mode)) {
                this.setMode(kRahmenWarn);
            }
        }

        // Around 270 degrees, the upright or right-side mode switches to the left side, and the
        // warn modes switch to their left-warn form.
        if (angle >= 255 && angle <= 285) {
            if ((kRahmenIdle == mode) || (kRahmenRight == mode)) {

                this.setMode(kRahmenLeft);
            } else if ((kRahmenWarn == mode) || (kRahmenRightWarn == mode)) {
                this.setMode(kRahmenLeftWarn);
            }
        }

        // Around 90 degrees, the upright or left-side mode switches to the right side, and the
        // warn modes switch to their right-warn form.
        if (angle >= 75 && angle <= 105) {
            if ((kRahmenIdle == mode) || (kRahmenLeft == mode)) {

                this.setMode(kRahmenRight);
            } else if ((kRahmenWarn == mode) || (kRahmenLeftWarn == mode)) {
                this.setMode(kRahmenRightWarn);
            }
        }
    }

    /**
     * Draws, in order, the dimmed surround, the frame outline, the warning text, the optional hint
     * and the corner marks.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // The first draw uses the fields set by layoutIdle; every later draw takes the frame from
        // currentState, which the animation updates.
        if (firstDraw == false && currentState != null && currentState.frameRect != null) {

            frameRect = currentState.frameRect;
            // Text positions are animated only when both ends of the transition are upright modes.
            // For sideways modes, the final positions the layout method left in textX, textY,
            // hintX and hintY are used at once.
            if (((endState.mode == kRahmenIdle || endState.mode == kRahmenWarn)) &&
                    (startState.mode == kRahmenIdle || startState.mode == kRahmenWarn)) {
                textX = currentState.textX;
                textY = currentState.textY;

                hintX = currentState.hintX;
                hintY = currentState.hintY;
            }
        }


        firstDraw = false;
        // save() and restore() bracket the DIFFERENCE clip, so it is undone before the border,
        // text and corner marks are drawn.
        canvas.save();
        // The DIFFERENCE clip limits drawColor to the area outside frameRect, so only the surround
        // is dimmed.
        canvas.clipRect(frameRect, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#cc000000"));
        canvas.restore();
        canvas.drawRect(frameRect, borderPaint);

        // The mode picks both the string and the rotation: the left modes use 90 degrees, the
        // right modes use -90 degrees, and idle and the other warn modes stay upright.
        if (mode == kRahmenIdle) {
            drawRotatedText(canvas, warnText1, textX, textY, textPaint, 0);
        } else if (mode == kRahmenLeft) {
            drawRotatedText(canvas, warnText1, textX, textY, textPaint, 90);
        } else if (mode == kRahmenLeftWarn) {
            drawRotatedText(canvas, warnText2, textX, textY, textPaint, 90);
        } else if (mode == kRahmenRight) {
            drawRotatedText(canvas, warnText1, textX, textY, textPaint, -90);
        } else if (mode == kRahmenRightWarn) {
            drawRotatedText(canvas, warnText2, textX, textY, textPaint, -90);
        } else {
            drawRotatedText(canvas, warnText2, textX, textY, textPaint, 0);
        }

        // The hint uses the same rotation as the warning text for each mode.
        if (hintVisible) {
            if (mode == kRahmenIdle) {
                drawRotatedText(canvas, warn2gText, hintX, hintY, textPaint, 0);
            } else if (mode == kRahmenLeft) {
                drawRotatedText(canvas, warn2gText, hintX, hintY, textPaint, 90);
            } else if (mode == kRahmenLeftWarn) {
                drawRotatedText(canvas, warn2gText, hintX, hintY, textPaint, 90);
            } else if (mode == kRahmenRight) {
                drawRotatedText(canvas, warn2gText, hintX, hintY, textPaint, -90);
            } else if (mode == kRahmenRightWarn) {
                drawRotatedText(canvas, warn2gText, hintX, hintY, textPaint, -90);
            } else {
                drawRotatedText(canvas, warn2gText, hintX, hintY, textPaint, 0);
            }
        }

        // Each corner gets a horizontal and a vertical 30 dp stroke. They are inset by 4 px, half
        // of the 8 px stroke width, so the outer edge of each stroke lines up with the frame edge.
        canvas.drawLine(frameRect.left, frameRect.top + 4, frameRect.left + dpToPx(context, 30), frameRect.top + 4, cornerPaint);
        canvas.drawLine(frameRect.left + 4, frameRect.top, frameRect.left + 4, frameRect.top + dpToPx(context, 30), cornerPaint);
        canvas.drawLine(frameRect.right - dpToPx(context, 30), frameRect.top + 4, frameRect.right, frameRect.top + 4, cornerPaint);
        canvas.drawLine(frameRect.right - 4, frameRect.top, frameRect.right - 4, frameRect.top + dpToPx(context, 30), cornerPaint);

        canvas.drawLine(frameRect.left, frameRect.bottom - 4, frameRect.left + dpToPx(context, 30), frameRect.bottom - 4, cornerPaint);
        canvas.drawLine(frameRect.left + 4, frameRect.bottom, frameRect.left + 4, frameRect.bottom - dpToPx(context, 30), cornerPaint);
        canvas.drawLine(frameRect.right - dpToPx(context, 30), frameRect.bottom - 4, frameRect.right, frameRect.bottom - 4, cornerPaint);
        canvas.drawLine(frameRect.right - 4, frameRect.bottom, frameRect.right - 4, frameRect.bottom - dpToPx(context, 30), cornerPaint);

    }

    /**
     * Mode values used by setMode, onRotationChanged and onDraw.
     */
    static final int kRahmenIdle = 1;
    static final int kRahmenWarn = 2;
    static final int kRahmenWarn1 = 3;
    static final int kRahmenLeft = 4;
    static final int kRahmenRight = 6;
    static final int kRahmenLeftWarn = 5;
    static final int kRahmenRightWarn = 7;

}
