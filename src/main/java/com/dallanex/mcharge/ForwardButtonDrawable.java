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
        Drawable drawable1 = context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "ump_forward_btn_forcus"));
        Drawable drawable2 = context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "ump_forward_btn_normal"));
        Drawable drawable3 = context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "ump_edit_bg_unable"));
        drawable.addState(new int[] {
            0x101009e, 0x101009c, 0x10100a7
        }, drawable1);
        drawable.addState(new int[] {
            0x101009e, 0x10100a7
        }, drawable1);
        drawable.addState(new int[] {
            0x101009e, 0x101009c
        }, drawable2);
        drawable.addState(new int[] {
            0x101009e
        }, drawable2);
        drawable.addState(new int[0], drawable3);
        return drawable;
    }
}
