package com.tech.android.adapters;

import android.support.v4.view.ViewPager;

/**
 * This interface is for a ViewPager implementation that provides indication of
 * the location of the current navigation page. This interface binds the page
 * indicator to its ViewPager.
 * <p>
 * Note: The view pager sets its own OnPageChangeListener.
 * To have a custom listener, call setOnPageChangeListener
 * in a subclass.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * Sets the view pager to attach the page indicator to
	 * 
	 * @param view
	 *            The ViewPager associated with this indicator
	 */
	public void setViewPager(ViewPager view);
	
	
	/**
	 * Sets the view pager to attach the page indicator to
	 * 
	 * @param view
	 *            The ViewPager associated with this indicator
	 * @param initialPosition
	 *            The initial page index that should be selected
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * Set the current page of both the ViewPager and indicator.
	 * <p>
	 * This <strong>must</strong> be used if you need to set the page before the
	 * views are drawn on screen (e.g., default start page).
	 * 
	 * @param item
	 *            The page index to select
	 */
	public void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 * 
	 * @param listener The {@link ViewPager.OnPageChangeListener} that will be notified.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the fragment list has changed.
	 */
	public void notifyDataSetChanged();
}
