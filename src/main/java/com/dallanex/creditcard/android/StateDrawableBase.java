/*
 * Abstract base that builds one StateListDrawable from two named drawable resources in its
 * constructor and returns that same instance from every getDrawable call.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 根据不同按钮的状态设置背景颜色
 * 
 */
public abstract class StateDrawableBase {

	protected Context context;
	private StateListDrawable stateDrawable;

	public StateDrawableBase(Context context, String normalDrawableName,
			String pressedDrawableName) {
		this.context = context;
		stateDrawable = new StateListDrawable();
		Drawable normalDrawable = context.getResources().getDrawable(
				ResourceUtils.getDrawableId(context, normalDrawableName));
		Drawable pressedDrawable = context.getResources().getDrawable(
				ResourceUtils.getDrawableId(context, pressedDrawableName));
		// The pressed entry is added first because the first matching state set wins; a pressed
		// view is usually also enabled and would otherwise match the enabled entry.
		stateDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressedDrawable);
		stateDrawable.addState(new int[] { android.R.attr.state_enabled },
				normalDrawable);
	}

	public Drawable getDrawable() {
		return stateDrawable;
	}
}
