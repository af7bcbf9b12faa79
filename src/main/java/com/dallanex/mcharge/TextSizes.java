/*
 * Shared text size values held as mutable static ints; several names share the same sizes, such as
 * 16, 15 and 12.
 */
package com.dallanex.mcharge;

public class TextSizes
{
    public static int textSizeTitle = 18;
    public static int textSizeLarge = 16;
    public static int textSizeSmall = 14;
    public static int textSizeBody = 16;
    public static int textSizeButton = 16;
    public static int textSizeHeading = 17;
    public static int textSizeSubtitle = 15;
    public static int textSizeInput = 16;
    public static int textSizeCaption = 12;
    public static int textSizeHint = 15;
    public static int textSizeFootnote = 12;
    public static int textSizeLabel = 15;
}
