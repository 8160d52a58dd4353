package com.alnedex.xiaozhi.kayika.ui.views;

import android.graphics.Rect;

/**
 * One layout of RahmenView: the frame, where the warning text and the hint are drawn, and the
 * mode. Two states are equal when all of these are.
 */
class LayoutState {

    Rect frameRect;
    int textX;
    int textY;
    int hintX;
    int hintY;
    int mode;

    LayoutState() {
    }

    LayoutState(Rect frameRect, int textX, int textY, int hintX, int hintY, int mode) {
        // The rect is copied, so later changes to the caller's rect leave this state unchanged.
        this.frameRect = frameRect != null ? new Rect(frameRect) : null;
        this.textX = textX;
        this.textY = textY;
        this.hintX = hintX;
        this.hintY = hintY;
        this.mode = mode;
    }

    void copyFrom(LayoutState other) {
        // Deep copy: two states never share one Rect, so stepping one leaves the other as it was.
        frameRect = other.frameRect != null ? new Rect(other.frameRect) : null;
        textX = other.textX;
        textY = other.textY;
        hintX = other.hintX;
        hintY = other.hintY;
        mode = other.mode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LayoutState)) {
            return false;
        }
        LayoutState s = (LayoutState) o;
        // A null frame equals only another null frame.
        boolean sameFrame = frameRect == null ? s.frameRect == null : frameRect.equals(s.frameRect);
        return sameFrame && textX == s.textX && textY == s.textY && hintX == s.hintX
                && hintY == s.hintY && mode == s.mode;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal states hash alike.
        int h = frameRect != null ? frameRect.hashCode() : 0;
        h = 31 * h + textX;
        h = 31 * h + textY;
        h = 31 * h + hintX;
        h = 31 * h + hintY;
        return 31 * h + mode;
    }
}
