package com.alnedex.newpiflow.tools;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.math.BigDecimal;

/**
 * Small view and launch helpers of the flow screens.
 */
public class OtherUtils {

	/**
	 * View-holder lookup: the child views found under a list row are kept in a SparseArray in the
	 * row's tag, so a recycled row is searched only once per id.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag is reserved for this holder, and a tag of any other type makes the cast
		// throw.
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			// An id that is not found is stored as null and so is searched for again next time.
			holder.put(id, child);
		}
		return (T) child;
	}

	/** Rounds to two decimals, halves up: 2.535f gives 2.54. */
	public static float halfToUp(float num) {
		// Going through Float.toString rounds the decimal digits the float prints, not its exact
		// binary value.
		return new BigDecimal(Float.toString(num)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Starts the screen from any context: a context that is no activity adds NEW_TASK, as the
	 * system asks.
	 */
	public static void startActivityForProcess(Intent intent, Context context) {
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Frees a view tree that is going away: the pictures of its image views and its backgrounds
	 * are dropped (not recycled: a picture may still be held by an image cache) and the children
	 * removed.
	 */
	public static void recyleViewGroup(View view) {
		if (view == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		view.setBackgroundDrawable(null);
		// AdapterView is skipped: its removeAllViews throws UnsupportedOperationException, and its
		// rows are left to its adapter.
		if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				recyleViewGroup(group.getChildAt(i));
			}
			// Children are removed only after all of them are freed.
			group.removeAllViews();
		}
	}
}
