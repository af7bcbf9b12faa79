/*
 * Shared colour constants packed as ARGB ints with alpha in the top byte, taken from Color
 * constants, hex literals or Color.rgb.
 */
package com.dallanex.creditcard.android;

import android.graphics.Color;

/**
 * 颜色选项
 * 
 */
public class ColorPalette {

	/**
	 * The fields are static but not final, so an assignment anywhere changes the colour for every
	 * later reader in the process.
	 */
	public static int colorWhite = Color.WHITE;
	public static int colorBlack = Color.BLACK;
	public static int colorOlive = 0xFF5B7E04;
	public static int colorDarkGreen = 0xFF017C51;
	public static int colorOrange = 0xFFFF6C00;
	public static int colorSkyBlue = 0xFF059FD2;
	public static int colorTranslucentDark = 0x55FFFFFF;
	public static int colorTransparent = Color.TRANSPARENT;
	public static int colorLightBlue = 0xEE1111;
	public static int colorGrayBorder = Color.GRAY;
	public static int colorGrayHint = Color.GRAY;
	public static int colorGrayLabel = Color.GRAY;
	public static int colorBlue = Color.BLUE;
	/**
	 * Color.rgb always yields an opaque colour, with the alpha byte set to 0xFF ahead of the given
	 * channels.
	 */
	public static int colorAzure = Color.rgb(0x00, 0x7F, 0xFF);
	public static int colorWhiteBright = 0xFFFFFFFF;
	public static int colorLeafGreen = 0xFF0E9700;
	public static int colorRed = Color.RED;
	public static int colorSilver = Color.rgb(0xC0, 0xC0, 0xC0);
	public static int colorAmber = Color.rgb(0xBB, 0x81, 0x06);
	public static int colorDimGray = Color.rgb(0x5D, 0x5D, 0x5D);
	public static int colorMediumGray = Color.rgb(0x8D, 0x8D, 0x8D);
	public static int colorNearBlack = Color.rgb(21, 21, 21);

}
