package com.alnedex.xiaozhi.widget.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Horizontal cover flow: a gallery whose items away from the centre are drawn smaller, fainter,
 * less saturated and turned about their vertical axis, each effect growing with the distance
 * from the centre up to the action distance.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /**
     * These defaults apply no effect until the setters are called. With actionDistance at
     * MAX_VALUE, half the gallery width sets the range.
     */
    private float unselectedAlpha = 1.0f;
    private float unselectedSaturation = 1.0f;
    private float unselectedScale = 1.0f;
    /** 0 scales items down towards their top, 1 towards their bottom, 0.5 about their middle. */
    private float scaleDownGravity = 0.5f;
    private int maxRotation = 0;
    private int actionDistance = Integer.MAX_VALUE;

    private final Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        super(context);
        // This makes getChildStaticTransformation run for every child on each draw.
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        this.unselectedAlpha = unselectedAlpha;
        // Gallery applies its own alpha too, so both are kept in step.
        super.setUnselectedAlpha(unselectedAlpha);
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int coverFlowCenter = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // The distance is at least 1, which avoids division by zero on an unlaid-out gallery. For
        // example, width 800 gives 400, and a child centred at 600 gets effect 0.5; with
        // unselectedScale 0.6 it scales to 0.8.
        int distance = Math.min(actionDistance, Math.max(1, getWidth() / 2));
        // -1 at the left end of the action range, 0 in the centre, 1 at the right end.
        float effect = Math.max(-1f, Math.min(1f, (childCenter - coverFlowCenter) / (float) distance));
        float amount = Math.abs(effect);

        t.clear();
        // TYPE_BOTH applies both the alpha and the matrix set below.
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - (1f - unselectedAlpha) * amount);

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(1f - (1f - unselectedSaturation) * amount);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Saturation goes through the layer paint, because a Transformation carries only alpha and
        // a matrix.
        child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);

        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(maxRotation * effect);
        camera.getMatrix(matrix);
        camera.restore();
        float scale = 1f - (1f - unselectedScale) * amount;
        float pivotX = child.getWidth() / 2f;
        float pivotY = child.getHeight() * scaleDownGravity;
        // The pivot is moved to the origin before the camera rotation and the scale, then moved
        // back. Both therefore happen about (pivotX, pivotY) rather than the top-left corner; with
        // gravity 1 the bottom edge stays put.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postScale(scale, scale);
        matrix.postTranslate(pivotX, pivotY);
        return true;
    }
}
