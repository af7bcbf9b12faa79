/*
 * Guide activity whose onCreate first starts DallanexInputPhoneActivity and finishes itself, then
 * still builds a pager of three guide images with page indicator dots. Each page is a LinearLayout
 * wrapping an ImageView whose drawable is looked up by name through ResourceUtils, as are the
 * layout and view ids. Only the last page gets a click listener. markGuideSeen flips the stored
 * "isFirstTimeUse" flag, and pause and resume are reported to analytics.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dallanex.mcharge.view.ReViewPager;

import java.util.ArrayList;
import java.util.List;

public class DallanexGuideActivity extends Activity {
	private ReViewPager viewPager;
	private ImageView flag1;
	private ImageView flag2;
	private ImageView flag3;
	private int pageCount = 3;
	private List<View> pageViews = new ArrayList<View>();
	/* 点标示数组 */
	List<ImageView> flagViews = new ArrayList<ImageView>();
	private GuidePageListener pageChangeListener = new GuidePageChangeListener(
			this);
	
	void startInputPhone() {
		startActivity(new Intent(this, DallanexInputPhoneActivity.class));
		this.finish();
	}
	
	/**
	 * Flips the flag instead of clearing it: with the default true a first call stores false, and
	 * a second call would store true again.
	 */
	void markGuideSeen(){
		ConfigStore store = new ConfigStore(this);
		boolean isFirstTime = store.getBoolean("isFirstTimeUse", true);
		store.putBoolean("isFirstTimeUse", !isFirstTime);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startInputPhone();
		
		// 按资源名称动态获取资源id，不引用R类
		setContentView(ResourceUtils.getLayoutId(this, "guide_page"));
		viewPager = (ReViewPager)findViewById(ResourceUtils.getViewId(this, "guide_viewpager"));
		flag1 = (ImageView) findViewById(ResourceUtils.getViewId(this, "page_flag1"));
		flag2 = (ImageView) findViewById(ResourceUtils.getViewId(this, "page_flag2"));
		flag3 = (ImageView) findViewById(ResourceUtils.getViewId(this, "page_flag3"));
		
		// Dots are added in page order, so index i of flagViews belongs to page i.
		flagViews.add(flag1);
		flagViews.add(flag2);
		flagViews.add(flag3);
		for (int i = 0; i < pageCount; i++) {
			LinearLayout l = new LinearLayout(this);
			ImageView imageView = new ImageView(this);
			// Drawable names are 1-based: pages 0, 1 and 2 load "ump_guide_page1",
			// "ump_guide_page2" and "ump_guide_page3".
			imageView.setImageResource(ResourceUtils.getDrawableId(this, "ump_guide_page" + (i+1)));
			l.addView(imageView);
			// With pageCount 3 only i == 2, the last page, gets GuideButtonListener.
			if(i == pageCount-1){
				l.setOnClickListener(new GuideButtonListener(this));
			}
			pageViews.add(l);
		}

		viewPager.setAdapter(pageViews);
		viewPager.setOnChangeListener(pageChangeListener);
	}
	
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
