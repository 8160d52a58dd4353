/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.alnedex.libemojicon;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtil {

	public static void showKeyboard(EditText et, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
		// showSoftInput is followed by a toggle request, so the final state depends on whether the
		// first call already opened the keyboard.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static void hideKeyboard(EditText et, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Uses the edit box's window token, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

}
