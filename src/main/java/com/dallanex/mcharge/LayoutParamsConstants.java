package com.dallanex.mcharge;

import android.view.ViewGroup;

/**
 * 用于UI布局的LayoutParams
 */
public class LayoutParamsConstants {
	
	/**
	 * 填充父控件的布局参数，既宽度和高度都填充父控件
	 */
	public static ViewGroup.LayoutParams FILL_PARAMS = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
	
	/**
	 * 自适应父控件的布局参数，既宽度和高度都没有填充
	 */
	public static ViewGroup.LayoutParams WRAP_PARAMS = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	
	/**
	 * 填充父控件宽度的布局参数，既宽度填充父控件，高度自适应内容
	 */
	public static ViewGroup.LayoutParams MATCH_WIDTH_WRAP_PARAMS = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	
	/**
	 * 填充父控件高度的布局参数，既高度填充父控件，宽度自适应内容
	 */
	public static ViewGroup.LayoutParams WRAP_WIDTH_MATCH_PARAMS = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
	
}
