/*
 * Holds one selection flag for subclasses to read directly; it starts false.
 */
package com.alnedex.libsdk.model;

public class BaseSelect {
	protected boolean isSelected;
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
