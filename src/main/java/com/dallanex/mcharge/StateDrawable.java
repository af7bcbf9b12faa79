/*
 * Concrete BaseStateDrawable taking the same two drawable names.
 */
package com.dallanex.mcharge;

import android.content.Context;

public class StateDrawable extends BaseStateDrawable {
	public StateDrawable(Context context, String cat, String selectedId) { super(context, cat, selectedId); }

}
