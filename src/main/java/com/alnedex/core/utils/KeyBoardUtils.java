package com.alnedex.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class KeyBoardUtils {

	private KeyBoardUtils() {
		throw new UnsupportedOperationException("KeyBoardUtils cannot be instantiated");
	}

	/**
	 * 输入框取得焦点并弹出键盘
	 */
	public static void openKeybord(EditText editText, Context context) {
		// Focus comes first because showSoftInput only acts on a view that has input focus.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void closeKeybord(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 收起当前焦点所在窗口的键盘，没有焦点时不做事
	 */
	public static void hideSoftKeyboard(Activity activity) {
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
