package com.dallanex.mcharge;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dallanex.mcharge.view.ReViewPager;

import java.util.List;

/**
 * Pages the fixed list of views. Each page's key object is the view itself.
 */
public class ViewPagerAdapter extends PagerAdapter {

	final ReViewPager pager;

	private List<View> views = null;

	public ViewPagerAdapter(ReViewPager reViewPager, List views2) {
		pager = reViewPager;
		views = views2;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		// Guards against removing a position that no longer exists in the list.
		if (arg1 < views.size()) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View arg0, int position) {
		// The count equals the list size, so every position the pager requests is already in
		// range.
		View view = views.get(position % views.size());
		((ViewPager) arg0).addView(view);
		return views.get(position % views.size());
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Works because instantiateItem returns the view itself as the key.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved. Pages are rebuilt from the views list.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
