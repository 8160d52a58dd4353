package com.alnedex.xiaozhi.kayika.ui.views;

/**
 * Which buttons KayikaWebHeaderBar shows beside its title: none, back (left), menu (right) or
 * both.
 */
public enum TitleMode {
	/**
	 * Names stand as declared: TITLE_LIFT is the back-only mode.
	 */
	DEFAULT_TITLE, TITLE_LIFT, TITLE_RIGHT, TITLE_DOUBLE
}
