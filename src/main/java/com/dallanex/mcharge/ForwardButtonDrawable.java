/*
 * Builds a new StateListDrawable on every call. It uses the focus image while pressed and the
 * normal image while enabled; any other state shows a greyed edit background.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ForwardButtonDrawable
{
    public Context context;

    public ForwardButtonDrawable(Context context)
    {
        this.context = context;
    }

    public Drawable getButtonDrawable()
    {
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressedDrawable = context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "ump_forward_btn_forcus"));
        Drawable normalDrawable = context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "ump_forward_btn_normal"));
        Drawable disabledDrawable = context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "ump_edit_bg_unable"));
        // Entries are tried top to bottom and the first full match is used, so the pressed sets
        // must precede the plain enabled set.
        drawable.addState(new int[] {
            android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed
        }, pressedDrawable);
        drawable.addState(new int[] {
            android.R.attr.state_enabled, android.R.attr.state_pressed
        }, pressedDrawable);
        drawable.addState(new int[] {
            android.R.attr.state_enabled, android.R.attr.state_focused
        }, normalDrawable);
        drawable.addState(new int[] {
            android.R.attr.state_enabled
        }, normalDrawable);
        // The empty set matches any state, so it must stay last; a disabled view lacks
        // state_enabled, skips the four entries above and lands here.
        drawable.addState(new int[0], disabledDrawable);
        return drawable;
    }
}
