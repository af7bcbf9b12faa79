/*
 * Concrete StateDrawableBase that adds nothing, so callers can create the pressed/normal
 * background directly.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

public class StateDrawableImpl extends StateDrawableBase {

	public StateDrawableImpl(Context context, String normalDrawableName,
			String pressedDrawableName) {
		super(context, normalDrawableName, pressedDrawableName);
	}
}
