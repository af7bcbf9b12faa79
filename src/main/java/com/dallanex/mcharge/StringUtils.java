package com.dallanex.mcharge;

import android.text.TextUtils;

/**
 * 字符串处理专用辅助类
 * 
 */
public final class StringUtils {

	/**
	 * 将字符串中的首尾空格剔除，空白支持unicode空格，包括\u3000,\u00a0
	 * 
	 * <pre>
	 * StringUtils.trim(null)	      = null
	 * StringUtils.trim(&quot;&quot;)	        = &quot;&quot;
	 * StringUtils.trim(&quot;abc&quot;)	    = &quot;abc&quot;
	 * StringUtils.trim(&quot;    abc    &quot;) = &quot;abc&quot;
	 * </pre>
	 * 
	 * @param str
	 * @return String
	 */
	public static String trim(String str) {
		return trim(str, true, true, " \r\n\t"
				+ "\u3000\u00a0\u2007\u202f");
	}

	/**
	 * 
	 * 根据前后的逻辑条件，去除字符串两端出现在 trimChars 中的字符
	 * 
	 * trim(null, *, *, *) = null trim("", *, *, *) = "" trim("  abc  ", false,
	 * false, *) = "  abc  "
	 */
	public static String trim(String str, boolean trimLeading,
			boolean trimTrailing, String trimChars) {
		if (str == null) {
			return null;
		}
		int start = 0;
		int end = str.length() - 1;

		// 判定前端空格是否需要去除
		while (trimLeading && start <= end
				&& trimChars.indexOf(str.charAt(start)) >= 0) {
			start++;
		}
		while (trimTrailing && end >= start
				&& trimChars.indexOf(str.charAt(end)) >= 0) {
			end--;
		}
		// When every character is trimmed, start passes end and the result is "". For example, "
		// " gives substring(2, 2).
		return str.substring(start, end + 1);
	}

	/**
	 * 对字符串进行拼装，拼接url的参数 ，若值为空,则略过此参数
	 * 
	 * @param buf
	 * @param key
	 * @param value
	 */
	public static void appendParam(StringBuffer buf, String key, String value) {
		// Every pair ends with '&', so the buffer keeps a trailing one, as in "a=1&b=2&".
		if (!TextUtils.isEmpty(value)) {
			buf.append(key);
			buf.append("=");
			buf.append(value);
			buf.append("&");
		}
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

}
