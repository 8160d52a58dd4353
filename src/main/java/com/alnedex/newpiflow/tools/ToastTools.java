package com.alnedex.newpiflow.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared short toast: a new message replaces the one on screen instead of queueing behind it.
 */
public class ToastTools {

	private static Toast toast;

	public static void showToast(Context context, String msg) {
		if (toast == null) {
			// The kept toast holds the application context, not an activity.
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/** Hides the toast on screen, if any. */
	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			// The next showToast builds a new toast.
			toast = null;
		}
	}
}
