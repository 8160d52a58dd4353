/*
 * A Button that dims to 0.32 alpha while pressed and returns to full alpha on release. It uses
 * zero-length alpha animations, which a TranslucentTouchListener starts by reading this button's
 * package-visible fields.
 */
package com.alnedex.xiaozhi.user.info.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

public class TranslucentButton extends Button {

    /**
     * Follows setClickable. When it is false, the touch listener skips both animations.
     */
    boolean clickEffectEnabled = true;
    AlphaAnimation pressInAnimation = new AlphaAnimation(1.0f, 0.32f);
    AlphaAnimation pressOutAnimation;

    public TranslucentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero duration with fill-after makes the alpha change instant and keeps it after the
        // animation ends, until clearAnimation is called.
        pressInAnimation.setDuration(0);
        pressInAnimation.setFillAfter(true);
        pressOutAnimation = new AlphaAnimation(0.32f, 1.0f);
        pressOutAnimation.setDuration(0);
        pressOutAnimation.setFillAfter(true);

        setOnTouchListener(new TranslucentTouchListener(this));
        setSoundEffectsEnabled(false);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        setIsClickEffect(clickable);
    }

    private void setIsClickEffect(boolean isClickEffect) {
        clickEffectEnabled = isClickEffect;
    }

}
