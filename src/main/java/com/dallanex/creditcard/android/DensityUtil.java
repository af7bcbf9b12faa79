/*
 * Converts dp to pixels, rounding to nearest: 3dp at density 1.5 gives 4.5 plus 0.5, which is 5px.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

/**
 * dp 与像素的换算。
 */
public class DensityUtil {
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
