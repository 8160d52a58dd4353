/*
 * Builds a short Toast whose window animation is set by reflection. It reads the toast's private
 * mTN field, then that object's mParams field. When mParams is a WindowManager.LayoutParams, it
 * writes the given animation resource into windowAnimations.
 */
package com.alnedex.core.utils;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import com.alnedex.core.log.LogFactory;

import java.lang.reflect.Field;

public class CustomAnimationToast {
	
	/**
	 * Looks up a field declared directly on the object's runtime class, not an inherited one. Any
	 * reflection failure is logged and gives back null, so each caller must check for null before
	 * using the result.
	 */
	private static Object getField(Object object,String fieldName){ 
		Object value = null; 
		try {
			Field mTN = object.getClass().getDeclaredField(fieldName);
			if(mTN!=null){ 
				mTN.setAccessible(true); 
			} 
			value=mTN.get(object);
		} catch (NoSuchFieldException e) {
			LogFactory
			.createLog().i("NoSuchFieldException e: " + e.toString()); 
		} catch (IllegalAccessException e) {
			LogFactory
			.createLog().i("IllegalAccessException e: " + e.toString());
		} catch (IllegalArgumentException e) {
			LogFactory
			.createLog().i("IllegalArgumentException e: " + e.toString());
		}
		return value;
	}
	
	/**
	 * If either reflective lookup fails, the toast is still returned with its default animation.
	 * No view or text is set here, so the caller must call setView before show, or Android's
	 * Toast.show throws.
	 */
	public static Toast makeTextAnim(Context context, int animations) { 
		Toast result = new Toast(context); 
		result.setDuration(Toast.LENGTH_SHORT);
		Object obj = getField(result,"mTN");  
		if(obj!=null)  { 
			Object params = getField(obj,"mParams"); 
			if(params!=null && params instanceof WindowManager.LayoutParams)  { 
				WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) params; 
				layoutParams.windowAnimations = animations;
			}
		} 
		return result; 
	} 
}
