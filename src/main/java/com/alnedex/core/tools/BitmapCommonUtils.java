/*
 * Reads a named int field of an ImageView by reflection; any other object, a failed lookup or
 * cast, or a value not strictly between 0 and Integer.MAX_VALUE yields 0.
 */
package com.alnedex.core.tools;

import android.widget.ImageView;

import java.lang.reflect.Field;

public class BitmapCommonUtils {
	
	private static int getImageViewFieldValue(Object object, String fieldName) {
		int value = 0;
		if (object instanceof ImageView) {
			try {
				Field field = ImageView.class.getDeclaredField(fieldName);
				field.setAccessible(true);
				int fieldValue = (Integer) field.get(object);
				// Zero, negatives and Integer.MAX_VALUE itself are rejected.
				if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
					value = fieldValue;
				}
			} catch (Throwable e) {
			}
		}
		return value;
	}

}
