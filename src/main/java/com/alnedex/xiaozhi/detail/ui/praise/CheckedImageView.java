/*
 * An ImageView that keeps a checked flag and exposes it as the platform state_checked drawable
 * state, so a state-list drawable can show a different image when checked. setChecked acts only on
 * a real change: it stores the flag, rebuilds the drawable state through onCreateDrawableState,
 * and then notifies the listener.
 */
package com.alnedex.xiaozhi.detail.ui.praise;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;


public class CheckedImageView extends ImageView implements Checkable {

	/**
	 * Starts false in both constructors; changed only through setChecked or toggle.
	 */
	protected boolean checked;

	protected OnCheckedChangeListener checkedChangeListener;

	public CheckedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetChecked();
	}

	public CheckedImageView(Context context) {
		super(context);
		resetChecked();
	}

	private void resetChecked() {
		checked = false;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Pushes the rebuilt state into the image drawable and redraws it, so the selector
		// switches images as soon as the check changes.
		Drawable d = getDrawable();
		if (d != null) {
			d.setState(getDrawableState());
			invalidate();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	public final static int[] checkedStateSet = {
			android.R.attr.state_checked
	};

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so mergeDrawableStates has room to add state_checked.
		final int[] drawableState = super
				.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the same value again does nothing: no state refresh and no listener call.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
			if (checkedChangeListener != null) {
				checkedChangeListener.onCheckedChanged(this, checked);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		checkedChangeListener = listener;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

}
