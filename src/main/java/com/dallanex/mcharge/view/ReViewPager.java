/*
 * A ViewPager for guide pages: page changes go to a PagerChangeListener, and every touch also goes
 * through a GestureDetector whose PagerFlingListener gets that same listener. setAdapter(List)
 * keeps the views and wraps them in a ViewPagerAdapter, and setOnChangeListener stores the
 * GuidePageListener. These are public fields, so the helper classes built here with this pager can
 * reach them.
 */
package com.dallanex.mcharge.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dallanex.mcharge.GuidePageListener;
import com.dallanex.mcharge.PagerChangeListener;
import com.dallanex.mcharge.PagerFlingListener;
import com.dallanex.mcharge.ViewPagerAdapter;

import java.util.List;

/**
 * 引导页的ViewPager: 翻页事件交给GuidePageListener, 在最后一页向左滑动时结束引导
 */
public class ReViewPager extends ViewPager {
	public GuidePageListener mPageListener;
	public List<View> mViews;
	public boolean isEndPage;
	private GestureDetector gestureDetector;

	public ReViewPager(Context context) {
		// Chains to the two-argument constructor, so both ways of creating the pager install the
		// listeners.
		this(context, null);
	}

	public ReViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		PagerChangeListener pageChangeListener = new PagerChangeListener(this);
		setOnPageChangeListener(pageChangeListener);
		// The fling listener shares pageChangeListener, so both can see the same paging state.
		gestureDetector = new GestureDetector(context, new PagerFlingListener(this, pageChangeListener));
	}

	public void setAdapter(List<View> views) {
		mViews = views;
		// This calls ViewPager's own setAdapter(PagerAdapter) overload. mViews is already set by
		// the time the adapter is installed.
		setAdapter(new ViewPagerAdapter(this, views));
	}

	public void setOnChangeListener(GuidePageListener listener) {
		mPageListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event, and its return value is ignored. super still dispatches
		// the event, so normal paging and child touches keep working.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
