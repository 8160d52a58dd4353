package com.alnedex.xiaozhi.main.pager;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base adapter for a ViewPager that keeps removed page views in a recycler, keyed by view type,
 * and hands them back as convertView to getView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private final ViewRecycler recycler;

	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}

	RecyclingPagerAdapter(ViewRecycler viewRecycler) {
		recycler = viewRecycler;
		// This runs getViewTypeCount() from the constructor, so an override must not depend on
		// subclass fields, which are not yet set at this point.
		recycler.setViewTypeCount(getViewTypeCount());
	}

	@Override
	public void notifyDataSetChanged() {
		// Cached views are dropped before notifying, so a page rebuilt after a data change never
		// reuses a view bound to old data.
		recycler.clear();
		super.notifyDataSetChanged();
		// The posted task does nothing when run; it only defers work to a later pass of the
		// calling thread's looper, which must exist or the Handler constructor throws.
		new Handler().post(new NotifyTask(this));
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view;
		int viewType = getItemViewType(position);
		// a view type of -1 turns recycling off for this item
		if (viewType != -1) {
			view = getView(position, recycler.get(position, viewType), container);
		} else {
			view = getView(position, null, container);
		}

		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// The type is read again for the position being destroyed, so it must still match what was
		// returned when that item was instantiated.
		int viewType = getItemViewType(position);
		if (viewType != -1) {
			recycler.put(view, position, viewType);
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * @return Count of item view types
	 */
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Get type of reused views for specified position in ViewPager.<br />
	 * Return value should always be in range [0, {@linkplain #getViewTypeCount()}).
	 *
	 * @param position
	 *            Position of View in ViewPager
	 * @return Type of view for recycling
	 */
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * Get View for {@code ViewPager} (something like {@link android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup) Adapter.getView(...)}).
	 * {@link #getItemViewType(int)} returned type determines type of reused View. Returned View can be inflated
	 * from XML layout or instantiated directly in Java code.<br />
	 * <b>Please note:</b> if {@link #getItemViewType(int)} returned type -1
	 * then parameter {@code convertView} is {@code null} because recycling of View doesn't work in this
	 * case.
	 *
	 * @param position
	 *            Position of the item within ViewPager
	 * @param convertView
	 *            View to recycle, {@code null} if no recycled View available
	 * @param parent
	 *            The containing ViewPager
	 * @return Returns a View for {@code ViewPager} at the specified position
	 */
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
