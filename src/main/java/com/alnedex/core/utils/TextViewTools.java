package com.alnedex.core.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class TextViewTools {

	/**
	 * The value goes through DensityUtils.dp2px and the result is applied in pixel units, so
	 * the argument is converted before use. A null context or a null view makes the call do
	 * nothing.
	 */
	public static void setButtonTextSizeByComplexUnitPx(Context context,
			Button button, float pxInFloat) {

		if (context != null && button != null) {
			button.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					DensityUtils.dp2px(context, pxInFloat));
		}

	}

	/**
	 * Same conversion as for Button: dp2px first, then pixel units. Null arguments are ignored.
	 */
	public static void setCheckBoxTextSizeByComplexUnitPx(Context context,
			CheckBox checkBox, float pxInFloat) {

		if (context != null && checkBox != null) {
			checkBox.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					DensityUtils.dp2px(context, pxInFloat));
		}

	}

	/**
	 * Same conversion as for Button: dp2px first, then pixel units. Null arguments are ignored.
	 */
	public static void setEditTextSizeByComplexUnitPx(Context context,
			EditText editText, float pxInFloat) {

		if (context != null && editText != null) {
			editText.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					DensityUtils.dp2px(context, pxInFloat));
		}

	}

	/**
	 * Same conversion as for Button: dp2px first, then pixel units. Null arguments are ignored.
	 */
	public static void setTextViewSizeByComplexUnitPx(Context context,
			TextView textView, float pxInFloat) {

		if (context != null && textView != null) {
			textView.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					DensityUtils.dp2px(context, pxInFloat));
		}

	}

}
