/*
 * Builds a two-entry StateListDrawable from two drawable names resolved by ResourceUtils: one
 * image for state 16842919 and another for 16842910.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public abstract class BaseStateDrawable {
	protected Context context;
	private StateListDrawable stateDrawable;

	public BaseStateDrawable(Context context, String cat, String selectedId) { this.context = context;
		this.stateDrawable = new StateListDrawable();
		Drawable bottomDrawable = context.getResources().getDrawable(ResourceUtils.getDrawableId(context, cat));
		Drawable topDrawable = context.getResources().getDrawable(ResourceUtils.getDrawableId(context, selectedId));
		// Order matters, because a StateListDrawable uses the first entry whose states all match,
		// so the selectedId image wins whenever 16842919 is present.
		stateDrawable.addState(new int[] { 16842919 }, topDrawable);
		stateDrawable.addState(new int[] { 16842910 }, bottomDrawable);
	}

	public Drawable getStateDrawable()
	{
		return stateDrawable;
	}
}
