/*
 * Four shared LayoutParams combining fill and wrap for width and height. The fields are public,
 * static and not final, so one instance serves every caller. Changing an instance's width or
 * height, or reassigning a field, affects all later users.
 */
package com.dallanex.creditcard.android;

import android.view.ViewGroup;

/**
 * 存放通用的LayoutParams
 *
 */
public class LayoutParamsHolder {
	/**
	 * FILL_PARENT is the older name of MATCH_PARENT; both are -1.
	 */
	public static ViewGroup.LayoutParams fillParams = new ViewGroup.LayoutParams(
			android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
	
	public static ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(
			android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	
	public static ViewGroup.LayoutParams fillWidthParams = new ViewGroup.LayoutParams(
			android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

	public static ViewGroup.LayoutParams fillHeightParams = new ViewGroup.LayoutParams(
			android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
}
