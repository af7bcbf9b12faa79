/*
 * String helpers that format fen amounts as yuan text, trim a chosen set of characters from either
 * end, and append non-empty URL parameters.
 */
package com.dallanex.creditcard.android;

import android.text.TextUtils;

public final class MoneyUtils {
	public static String formatAmount(String fen) {
		String amount = "";
		// The last two digits become the fraction: "12345" gives "123.45元", "12" gives "0.12元" and
		// "5" gives "0.05元", while an empty string gives only "元".
		if (fen.length() > 2) {
			String yuan = fen.substring(0, fen.length() - 2);
			String jiao = fen.substring(fen.length() - 2, fen.length());
			amount = yuan + "." + jiao;
		} else if (fen.length() == 2) {
			amount = "0" + "." + fen;
		} else if (fen.length() == 1) {
			amount = "0" + ".0" + fen;
		}
		amount += "元";
		return amount;
	}

	public static String trimChars(String s, boolean leading,
			boolean trailing, String stripChars) {

		// A null string stays null; the result may be the empty string.
		if (s == null) {
			return null;
		}

		int start = 0;
		int end = s.length() - 1;

		if (leading) {
			while ((start <= end) && (stripChars.indexOf(s.charAt(start)) >= 0))
				start++;
		}

		if (trailing) {
			while ((end >= start) && (stripChars.indexOf(s.charAt(end)) >= 0))
				end--;
		}

		return s.substring(start, end + 1);
	}

	public static void appendParam(StringBuffer url, String paramName,
			String paramValue) {
		if (!TextUtils.isEmpty(paramValue)) {
			// Every appended parameter ends with &, so a built query keeps a trailing &.
			url.append(paramName).append("=").append(paramValue).append("&");
		}
	}

	public static String trimWhitespace(String s) {
		return trimChars(s, true, true, " \r\n\t\u3000\u00A0\u2007\u202F");
	}
}
