/*
 * Shared text sizes as plain ints, in whatever unit the setTextSize call that reads them uses. The
 * fields are static but not final, so reassigning one changes it for every later reader.
 */
package com.dallanex.creditcard.android;

/**
 * 文字字体大小
 * */
public class TextSizes {
	
	public static int textSizeTitle = 18;
	public static int textSizeBody = 16;
	public static int textSizeSmall = 14;

	public static int textSizeLabel = 16;
	public static int textSizeValue = 16;
	public static int textSizeHeading = 17;
	public static int textSizeCaption = 15;
	public static int textSizeButton = 16;
	public static int textSizeHint = 12;
	public static int textSizeNote = 15;
	public static int textSizeTiny = 12;
	public static int textSizeFooter = 15;
}
