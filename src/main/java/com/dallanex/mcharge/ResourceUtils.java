/*
 * Finds resource ids by type and name in the app's own package at runtime through
 * Resources.getIdentifier. That call returns 0 when no resource has that name, so callers get 0
 * rather than an exception.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils
{
	public static int getLayoutId(Context context, String name)
	{
		return getResourceId(context, "layout", name);
	}

	/**
	 * name is the bare entry name, such as "list_item" with type "layout", without a package or
	 * "R." prefix.
	 */
	public static int getResourceId(Context context, String type, String name)
	{
		String packageName = context.getPackageName();

		Resources resources = context.getResources();

		int id = resources.getIdentifier(name, type, packageName);

		return id;
	}

	public static int getViewId(Context context, String name)
	{
		return getResourceId(context, "id", name);
	}

	public static int getDrawableId(Context context, String name)
	{
		return getResourceId(context, "drawable", name);
	}

	public static int getAnimId(Context context, String name)
	{
		return getResourceId(context, "anim", name);
	}

	public static int getStringId(Context ctx, String name) {
		return getResourceId(ctx, "string", name);
	}
}
