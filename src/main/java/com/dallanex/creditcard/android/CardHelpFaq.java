/*
 * Keeps one shared, mutable list of help entries that pages read by index, and setEntryTexts fills
 * in two of them at run time.
 */
package com.dallanex.creditcard.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 帮助条目
 *
 */
public class CardHelpFaq {
	/**
	 * Read by position: [0] the supported credit card banks and [6] the supported debit card banks,
	 * both filled from the 304006 reply by setEntryTexts, and [5] the service agreement that the
	 * agreement link shows. No page reads [1] to [4].
	 */
	public static List<HelpEntry> faqEntries = new ArrayList<HelpEntry>(Arrays.asList(
			new HelpEntry("信用卡", ""),
			new HelpEntry("", ""),
			new HelpEntry("", ""),
			new HelpEntry("", ""),
			new HelpEntry("", ""),
			new HelpEntry("E宝收银台服务协议",
					"一、用户在使用E宝收银台服务前，应仔细阅读本协议。用户勾选同意并使用本服务，即表示已阅读并接受本协议的全部条款。\n"
					+ "二、用户应提供本人真实、有效的银行卡信息及银行预留手机号码，并妥善保管银行卡、密码及短信验证码。\n"
					+ "三、凡使用用户银行卡信息、密码及短信验证码完成的支付，均视为用户本人的操作。\n"
					+ "四、支付结果以发卡银行及商户的处理结果为准。因网络、通讯等原因造成的延迟，服务方将协助用户查询处理。\n"
					+ "五、服务方依法保护用户信息，不向无关第三方提供，法律法规另有规定的除外。"),
			new HelpEntry("储蓄卡", "")));

	/**
	 * Sets the texts of the credit card banks entry and the debit card banks entry.
	 */
	public static void setEntryTexts(String credit, String debit) {
		// HelpEntry has no setters, so each entry is replaced by a new one that keeps its old
		// title, and the new entries carry no icon names. Indices 0 and 6 must keep matching the
		// order of the list above.
		faqEntries.set(0, new HelpEntry(faqEntries.get(0).getTitle(), credit));
		faqEntries.set(6, new HelpEntry(faqEntries.get(6).getTitle(), debit));
	}
}
