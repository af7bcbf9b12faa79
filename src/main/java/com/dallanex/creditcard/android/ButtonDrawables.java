/*
 * Builds two state-aware button backgrounds, each a StateListDrawable that shows one image while
 * the button is enabled and pressed and another for every other state. Both methods look up
 * drawable resources by name through ResourceUtils with the context given to the constructor, so
 * each call creates new Drawable objects.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonDrawables {

    public ButtonDrawables(Context context) {
        this.context = context;
    }

    public Drawable getForwardButtonDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawable = context.getResources().getDrawable(
                ResourceUtils.getDrawableId(context, "ump_forward_btn_forcus"));

        Drawable drawable1 = context.getResources().getDrawable(
                ResourceUtils.getDrawableId(context, "ump_forward_btn_normal"));
        // StateListDrawable uses the first state set that matches, in the order the sets were
        // added, so the pressed sets must come before the broader focused and enabled ones;
        // otherwise an enabled, pressed button would match the enabled-only set and never show the
        // pressed image.
        stateListDrawable.addState(new int[] {
                android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed
        }, drawable);
        stateListDrawable.addState(new int[] {
                android.R.attr.state_enabled, android.R.attr.state_pressed
        }, drawable);
        stateListDrawable.addState(new int[] {
                android.R.attr.state_enabled, android.R.attr.state_focused
        }, drawable1);
        stateListDrawable.addState(new int[] {
            android.R.attr.state_enabled
        }, drawable1);
        // An empty state set matches any state, so a disabled button also falls back to the normal
        // image.
        stateListDrawable.addState(new int[] {
        }, drawable1);
        return stateListDrawable;
    }

    /**
     * Same five entries in the same order as getForwardButtonDrawable, with its own pair of
     * resources.
     */
    public Drawable getObtainSmsButtonDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawable = context.getResources().getDrawable(
                ResourceUtils.getDrawableId(context, "ump_obtainsms_btn_down"));

        Drawable drawable1 = context.getResources().getDrawable(
                ResourceUtils.getDrawableId(context, "ump_obtainsms_btn_normal"));
        stateListDrawable.addState(new int[] {
                android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed
        }, drawable);
        stateListDrawable.addState(new int[] {
                android.R.attr.state_enabled, android.R.attr.state_pressed
        }, drawable);
        stateListDrawable.addState(new int[] {
                android.R.attr.state_enabled, android.R.attr.state_focused
        }, drawable1);
        stateListDrawable.addState(new int[] {
            android.R.attr.state_enabled
        }, drawable1);
        stateListDrawable.addState(new int[] {
        }, drawable1);
        return stateListDrawable;
    }

    /**
     * Set once by the constructor and read by both methods for resource lookups.
     */
    public Context context;
}
