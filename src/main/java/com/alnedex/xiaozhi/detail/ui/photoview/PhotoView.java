package com.alnedex.xiaozhi.detail.ui.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoomable image: the picture is fitted by the chosen scale type, then pinch zooms it (1x to 3x),
 * a drag pans it, a fling keeps it moving, a double tap toggles 1x and 2x and a single tap is a
 * click. While the picture is at 1x or at an edge, horizontal drags are left to the parent pager.
 */
public class PhotoView extends ImageView implements OnGestureListener {

    /**
     * Zoom levels are relative to the base fit. A scale of 1 is the picture as the scale type fits
     * it.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * baseMatrix fits the picture and is rebuilt on every new drawable, size or fit type.
     * suppMatrix holds the user's zoom and pan. drawMatrix is base followed by supp and is what
     * the view draws.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final RectF displayRect = new RectF();

    private ScaleType fitType = ScaleType.FIT_CENTER;
    private VersionedGestureDetector dragScaleDetector;
    private GestureDetector tapDetector;
    private FlingRunnable flingRunnable;
    /**
     * Both flags start true, so horizontal drags go to the pager until applyMatrix measures the
     * picture.
     */
    private boolean atLeftEdge = true, atRightEdge = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super because this class's own setScaleType stores fit types and ignores MATRIX,
        // while drawing must go through the image matrix.
        super.setScaleType(ScaleType.MATRIX);
        dragScaleDetector = VersionedGestureDetector.create(context, this);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x a double tap goes to 2x; from 2x up it returns to 1x. For example, at
                // 2.5x the factor is 1 / 2.5 = 0.4.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                onScale(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    /** The type fits the picture at 1x; the view itself always draws through its matrix. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != null && scaleType != ScaleType.MATRIX) {
            fitType = scaleType;
            updateBaseMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return fitType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    public float getScale() {
        // Only the X scale is read; every postScale here uses equal X and Y factors.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        // A new touch stops any fling and claims the gesture from the parent; onDrag hands it back
        // at an edge.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cancelFling();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        dragScaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
        ViewParent parent = getParent();
        // A drag that pushes against the edge (or any drag at 1x) goes back to the pager.
        if (parent != null && !dragScaleDetector.isInProgress()) {
            // dx >= 1 is a drag to the right, which cannot move the picture further once its left
            // edge is reached. Moves under one pixel never count as a push.
            boolean pushesEdge = getScale() <= MIN_SCALE || (atLeftEdge && dx >= 1f) || (atRightEdge && dx <= -1f);
            parent.requestDisallowInterceptTouchEvent(!pushesEdge);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // A new runnable replaces the old one, which stops at its next run because it is no longer
        // flingRunnable.
        flingRunnable = new FlingRunnable(getContext());
        flingRunnable.fling((int) velocityX, (int) velocityY);
        post(flingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // At 3x only shrinking steps pass, and at 1x only growing ones.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            // Clamped, e.g. at 2.8x a 1.2 step would give 3.36, so the post scale is 3 / 2.8.
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
            applyMatrix();
        }
    }

    private void cancelFling() {
        if (flingRunnable != null) {
            // forceFinished makes computeScrollOffset report done; clearing the field stops a run
            // that is already posted.
            flingRunnable.scroller.forceFinished(true);
            flingRunnable = null;
        }
    }

    private void updateBaseMatrix() {
        // Called from the super constructor before the matrices exist; the size change redoes it.
        if (baseMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Any zoom and pan is dropped when the fit is redone.
        suppMatrix.reset();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewW <= 0 || viewH <= 0) {
            // With nothing to fit, the view draws with identity matrices.
            applyMatrix();
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // For example, a 1080x1920 view and a 540x960 picture give ws = hs = 2.
        float ws = viewW / dw, hs = viewH / dh;
        switch (fitType) {
            case CENTER:
                // CENTER only centres the picture; a picture larger than the view overflows it.
                baseMatrix.postTranslate((viewW - dw) / 2f, (viewH - dh) / 2f);
                break;
            case CENTER_CROP: {
                // The larger factor covers both axes. A 1000x500 view and a 500x500 picture give s
                // = 2, a 1000x1000 picture and a y shift of -250.
                float s = Math.max(ws, hs);
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((viewW - dw * s) / 2f, (viewH - dh * s) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // Like a centred fit, but capped at 1 so the picture is never enlarged.
                float s = Math.min(1.0f, Math.min(ws, hs));
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((viewW - dw * s) / 2f, (viewH - dh * s) / 2f);
                break;
            }
            default: {
                RectF src = new RectF(0, 0, dw, dh), dst = new RectF(0, 0, viewW, viewH);
                Matrix.ScaleToFit fit = fitType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : fitType == ScaleType.FIT_END ? Matrix.ScaleToFit.END
                        : fitType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
                baseMatrix.setRectToRect(src, dst, fit);
                break;
            }
        }
        applyMatrix();
    }

    /** Keeps the picture inside the view (centred when smaller) and draws it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        if (d != null) {
            // These are the picture's bounds as they would be drawn in the view.
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            float viewW = getWidth(), viewH = getHeight();
            float dx = 0, dy = 0;
            // An axis that fits is centred; an overflowing axis is pulled so that no gap shows.
            // For example, view height 1000, picture 600 and top 100 give dy = 200 - 100 = 100.
            if (displayRect.height() <= viewH) {
                dy = (viewH - displayRect.height()) / 2f - displayRect.top;
            } else if (displayRect.top > 0) {
                dy = -displayRect.top;
            } else if (displayRect.bottom < viewH) {
                dy = viewH - displayRect.bottom;
            }
            if (displayRect.width() <= viewW) {
                dx = (viewW - displayRect.width()) / 2f - displayRect.left;
                // While the width fits, both edges count as reached, so every horizontal drag goes
                // to the pager.
                atLeftEdge = atRightEdge = true;
            } else if (displayRect.left > 0) {
                dx = -displayRect.left;
                atLeftEdge = true;
                atRightEdge = false;
            } else if (displayRect.right < viewW) {
                dx = viewW - displayRect.right;
                atLeftEdge = false;
                atRightEdge = true;
            } else {
                // An edge counts only when it lies exactly on the view border.
                atLeftEdge = displayRect.left >= 0;
                atRightEdge = displayRect.right <= viewW;
            }
            // The correction goes into suppMatrix, so the next drag starts from the corrected
            // place.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Runs the fling in scroll units, where x is how far the picture's left edge lies left of the
     * view, from 0 up to picture width minus view width.
     */
    private class FlingRunnable implements Runnable {
        final ScrollerBase scroller;
        private int currentX, currentY;

        FlingRunnable(Context context) {
            scroller = ScrollerBase.getScroller(context);
        }

        void fling(int velocityX, int velocityY) {
            int viewW = getWidth(), viewH = getHeight();
            // For example, a 2000 wide picture in a 1000 wide view with left at -300 gives startX
            // 300 and maxX 1000.
            int startX = Math.round(-displayRect.left), startY = Math.round(-displayRect.top);
            int maxX = Math.max(0, Math.round(displayRect.width() - viewW));
            int maxY = Math.max(0, Math.round(displayRect.height() - viewH));
            currentX = startX;
            currentY = startY;
            // A picture that fits both axes starts no fling, so the first run finds a fresh,
            // finished scroller and stops.
            if (maxX > 0 || maxY > 0) {
                scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // Stops once the fling has been replaced, cancelled or has ended.
            if (flingRunnable != this || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX(), newY = scroller.getCurrY();
            // The scroll position grows as the picture moves left, so 300 to 340 moves the picture
            // 40 px left.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            postOnAnimation(this);
        }
    }
}
