/*
 * Maps a page class to the title used in analytics events by comparing simple class names, so a
 * same-named class from another package also matches. Four classes share one title; MorePanel and
 * CardInputView each have their own.
 */
package com.dallanex.creditcard.android;

public class PageNames {

	public static String getPageTitle(Class<? extends Object> clazz) {
		// Returned unchanged for any class not listed, so such pages report an empty title; a null
		// class throws a NullPointerException on getSimpleName.
		String name = "";
		if (BankHelpItemView.class.getSimpleName().equals(
				clazz.getSimpleName())) {
			name = "卡号填写页面";
		} else if (CardInputView.class.getSimpleName().equals(
				clazz.getSimpleName())) {
			name = "支付要素页面";
		} else if (BankCardPage.class.getSimpleName()
				.equals(clazz.getSimpleName())) {
			name = "卡号填写页面";
		} else if (SecureEnvInitializer.class.getSimpleName().equals(
				clazz.getSimpleName())) {
			name = "卡号填写页面";
		} else if (MorePanel.class.getSimpleName().equals(
				clazz.getSimpleName())) {
			name = "帮助列表页面";
		} else if (MainHeaderLayout.class.getSimpleName().equals(
				clazz.getSimpleName())) {
			name = "卡号填写页面";
		}
		return name;
	}
}
