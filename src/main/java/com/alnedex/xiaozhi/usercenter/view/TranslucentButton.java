/*
 * A Button that keeps a click-state flag in step with setClickable and builds two instant alpha
 * animations, to 0.32 and back to full, for the touch listener it installs on itself.
 */
package com.alnedex.xiaozhi.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import unnamed.TranslucentTouchListener;

public class TranslucentButton extends Button {
    
	private boolean clickState =  true;
    private void setClickState(boolean isClick){
    	clickState = isClick;
    }
    /**
     * Returns the flag that setClickable last set; it is true until setClickable is first called.
     */
    public static boolean getClickState(TranslucentButton translucentButton){
    	return translucentButton.clickState;
    }

    public AlphaAnimation fadeOutAnimation;
    public AlphaAnimation fadeInAnimation;
    
    public TranslucentButton(Context context, AttributeSet attr){
        super(context,attr);
        fadeOutAnimation = new AlphaAnimation(1f, 0.32f);
        // Zero duration with fill-after makes the alpha change take effect at once and stay after
        // the animation ends.
        fadeOutAnimation.setDuration(0);
        fadeOutAnimation.setFillAfter(true);
        fadeInAnimation = new AlphaAnimation(0.32f, 1f);
        fadeInAnimation.setDuration(0);
        fadeInAnimation.setFillAfter(true);
        setOnTouchListener(new TranslucentTouchListener(this));
        setSoundEffectsEnabled(false);
    }

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		setClickState(clickable);
	}

    
}
