package com.dallanex.mcharge;

/**
 * 触摸字母并弹出
 */
public interface OnLetterChangedListener {
	/**
	 * 当字母改变的时候，要用到此方法
	 * 
	 * @param s
	 *            改变的字母
	 */
	public void onLetterChanged(String s);
}
