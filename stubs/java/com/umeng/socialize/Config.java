/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves: sign-in and
 * share answered inside the app. Config holds the dialog shown while a request is worked on.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
	/** Shown while an authorisation, profile or share request runs, dismissed when it answers. */
	public static Dialog dialog;
}
