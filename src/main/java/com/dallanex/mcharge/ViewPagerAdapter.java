/*
 * Pager adapter for ReViewPager showing a fixed list of views, one per page. instantiateItem adds
 * the view to the container and returns the view itself, which lets isViewFromObject compare by
 * identity. No page state is saved or restored.
 */
package com.dallanex.mcharge;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dallanex.mcharge.view.ReViewPager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	final ReViewPager pager;

	private List<View> views = null;

	public ViewPagerAdapter(ReViewPager reViewPager, List views) {
		pager = reViewPager;
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// A position past the list removes nothing.
		if (position < views.size()) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The modulo keeps the index inside the list; since getCount equals the list size,
		// position is already in range.
		View view = views.get(position % views.size());
		((ViewPager) container).addView(view);
		return views.get(position % views.size());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
