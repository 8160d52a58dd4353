package com.alnedex.newpiflow.widget.aligendText;

/**
 * One laid-out line (or character) of text: the text, where its baseline starts (x, y) and the
 * horizontal scale that fits it to the line's width.
 */
public class AlignedFont {

	private final String fontStr;
	private final float posx;
	private final float posy;
	private final float scaleX;

	/**
	 * All four values are fixed at construction; scaleX 1 draws the text at its natural width.
	 */
	public AlignedFont(String fontStr, float posx, float posy, float scaleX) {
		this.fontStr = fontStr;
		this.posx = posx;
		this.posy = posy;
		this.scaleX = scaleX;
	}

	public String getFontStr() {
		return fontStr;
	}

	public float getPosx() {
		return posx;
	}

	public float getPosy() {
		return posy;
	}

	public float getScaleX() {
		return scaleX;
	}
}
