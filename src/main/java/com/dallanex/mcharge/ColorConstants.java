/*
 * Shared ARGB color values held as mutable static ints; the top byte is alpha, followed by red,
 * green and blue.
 */
package com.dallanex.mcharge;

import android.graphics.Color;

public class ColorConstants
{
    public static int colorWhite = 0xffffffff;
    public static int colorBlack = 0xff000000;
    public static int colorGrayDark = 0xff5b7e04;
    public static int colorBlueDark = 0xff0172d1;
    public static int colorOrangeRed = 0xffff6c00;
    public static int colorNavy = 0xff059fd2;
    /**
     * An alpha of 0x55 makes this white about one third opaque.
     */
    public static int colorTranslucentBlack = 0x55ffffff;
    /**
     * An alpha of 0x00, here and in colorLightBackground, means these draw nothing whatever their
     * RGB bytes hold.
     */
    public static int colorTransparent = 0x00000000;
    public static int colorLightBackground = 0x00ee1111;
    public static int colorGray = 0xff888888;
    public static int colorGrayMedium = 0xff888888;
    public static int colorGrayLight = 0xff888888;
    public static int colorBlue = 0xff0000ff;
    /**
     * Color.rgb always sets alpha to 0xff, so the entries built with it are fully opaque.
     */
    public static int colorSkyBlue = Color.rgb(0, 0x7f, 0xff);
    public static int colorWhiteText = 0xffffffff;
    public static int colorDarkBlue = 0xff0e9700;
    public static int colorRed = 0xffff0000;
    public static int colorSilver = Color.rgb(192, 192, 192);
    public static int colorAmber = Color.rgb(187, 129, 6);
    public static int colorSlate = Color.rgb(0x53, 0x53, 0x53);
    public static int colorStone = Color.rgb(0x8d, 0x8d, 0x8d);
    public static int colorNearBlack = Color.rgb(21, 21, 21);
}
