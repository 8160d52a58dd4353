/*
 * Loads fourteen icon drawables once in the constructor, covering delete in normal, disabled and
 * pressed states and select and select-ok in normal and pressed states, each in a day and a night
 * version. Every drawable gets square bounds the size of toolbar_icon_size. Because the bounds are
 * already set, callers can hand them to methods that draw with the drawable's own bounds, such as
 * TextView.setCompoundDrawables. The getters return the stored instances, so every caller shares
 * the same objects.
 */
package com.alnedex.newpiflow.widget.newsdetail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.alnedex.xiaozhi.R;

/**
 * 收藏界面按钮图标
 *
 */
public class CollectIconGroup {
	/**
	 * Day delete icons for the normal, disabled and pressed states.
	 */
	private Drawable deleteDay;
	private Drawable deleteDisDay;
	private Drawable deleteDayPress;
	
	/**
	 * Night versions of the three delete icons.
	 */
	private Drawable deleteNight;
	private Drawable deleteDisNight;
	private Drawable deleteNightPress;
	
	/**
	 * Day select icon and its pressed form, used before anything is chosen.
	 */
	private Drawable selectDay;
	private Drawable selectDayPress;
	
	/**
	 * Day icons for the active select state, with its pressed form.
	 */
	private Drawable selectOkDay;
	private Drawable selectOkDayPress;
	
	/**
	 * Night select icon and its pressed form.
	 */
	private Drawable selectNight;
	private Drawable selectNightPress;
	
	
	/**
	 * Night icons for the active select state, with its pressed form.
	 */
	private Drawable selectOkNight;
	private Drawable selectOkNightPress;
	
	public CollectIconGroup(Context context){
		// getDimensionPixelSize turns the dimension into whole pixels. For example, 24dp at a
		// density of 2.0 gives 48, and that one size is then used for both the width and the
		// height of every icon.
		int icSize = context.getResources().getDimensionPixelSize(R.dimen.toolbar_icon_size);
		init(context,icSize);
	}
	
	private void init(Context context,int icSize){
		Resources resources = context.getResources();
		// Every drawable is given bounds from (0,0) to (icSize,icSize) right after loading, so no
		// getter ever returns an unsized icon.
		deleteDay = resources.getDrawable(R.drawable.icon_delete);
		deleteDay.setBounds(0, 0, icSize, icSize);
		deleteDisDay = resources.getDrawable(R.drawable.icon_delete_disable);
		deleteDisDay.setBounds(0, 0, icSize, icSize);
		deleteDayPress = resources.getDrawable(R.drawable.icon_delete_press);
		deleteDayPress.setBounds(0, 0, icSize, icSize);
		
		deleteNight = resources.getDrawable(R.drawable.icon_delete_dark);
		deleteNight.setBounds(0, 0, icSize, icSize);
		deleteDisNight = resources.getDrawable(R.drawable.icon_delete_disable_dark);
		deleteDisNight.setBounds(0, 0, icSize, icSize);
		deleteNightPress = resources.getDrawable(R.drawable.icon_delete_press_dark);
		deleteNightPress.setBounds(0, 0, icSize, icSize);
		
		selectDay = resources.getDrawable(R.drawable.icon_ok);
		selectDay.setBounds(0, 0, icSize, icSize);
		selectDayPress = resources.getDrawable(R.drawable.icon_ok_press);
		selectDayPress.setBounds(0, 0, icSize, icSize);
		
		selectOkDay = resources.getDrawable(R.drawable.icon_ok_actived);
		selectOkDay.setBounds(0, 0, icSize, icSize);
		selectOkDayPress = resources.getDrawable(R.drawable.icon_ok_actived_press);
		selectOkDayPress.setBounds(0, 0, icSize, icSize);
		
		selectNight = resources.getDrawable(R.drawable.icon_ok_dark);
		selectNight.setBounds(0, 0, icSize, icSize);
		selectNightPress = resources.getDrawable(R.drawable.icon_ok_press_dark);
		selectNightPress.setBounds(0, 0, icSize, icSize);
		
		selectOkNight = resources.getDrawable(R.drawable.icon_ok_actived_dark);
		selectOkNight.setBounds(0, 0, icSize, icSize);
		selectOkNightPress = resources.getDrawable(R.drawable.icon_ok_actived_press_dark);
		selectOkNightPress.setBounds(0, 0, icSize, icSize);
	}

	/**
	 * These getters return the same instance on each call, so changing bounds or state on one
	 * result also affects every other user of that icon.
	 */
	public Drawable getDeleteDay() {
		return deleteDay;
	}

	public Drawable getDeleteDisDay() {
		return deleteDisDay;
	}

	public Drawable getDeleteDayPress() {
		return deleteDayPress;
	}

	public Drawable getDeleteNight() {
		return deleteNight;
	}

	public Drawable getDeleteDisNight() {
		return deleteDisNight;
	}

	public Drawable getDeleteNightPress() {
		return deleteNightPress;
	}

	public Drawable getSelectDay() {
		return selectDay;
	}

	public Drawable getSelectDayPress() {
		return selectDayPress;
	}

	public Drawable getSelectOkDay() {
		return selectOkDay;
	}

	public Drawable getSelectOkDayPress() {
		return selectOkDayPress;
	}

	public Drawable getSelectNight() {
		return selectNight;
	}

	public Drawable getSelectNightPress() {
		return selectNightPress;
	}

	public Drawable getSelectOkNight() {
		return selectOkNight;
	}

	public Drawable getSelectOkNightPress() {
		return selectOkNightPress;
	}
}
