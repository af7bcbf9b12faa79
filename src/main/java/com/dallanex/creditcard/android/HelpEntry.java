/*
 * Values are set once in the constructor and only read afterwards. Called without icon names,
 * iconNames is an empty array rather than null, and the array is stored and returned without
 * copying.
 */
package com.dallanex.creditcard.android;

/**
 * 帮助条目：标题、正文和配图
 *
 */
public class HelpEntry {
	private String title;
	private String subtitle;
	private String[] iconNames;

	/**
	 * iconNames are drawable names; BankHelpItemView shows the first one under the text.
	 */
	public HelpEntry(String title, String subtitle, String... iconNames) {
		this.title = title;
		this.subtitle = subtitle;
		this.iconNames = iconNames;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String[] getIconNames() {
		return iconNames;
	}
}
