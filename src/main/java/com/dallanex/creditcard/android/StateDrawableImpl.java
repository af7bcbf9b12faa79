package com.dallanex.creditcard.android;

import android.content.Context;

public class StateDrawableImpl extends StateDrawableBase {

	public StateDrawableImpl(Context context, String normalColor1,
			String pressedColor1) {
		super(context, normalColor1, pressedColor1);
	}
}
