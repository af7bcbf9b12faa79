package com.dallanex.mcharge;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up resources by name in the context's own package, e.g. getDrawableId(ctx, "ump_icon").
 */
public final class ResourceUtils
{
	public static int getLayoutId(Context paramContext, String idName)
	{
		return getResourceId(paramContext, "layout", idName);
	}

	public static int getResourceId(Context paramContext, String paramString1, String paramString2)
	{
		String str = paramContext.getPackageName();

		Resources localResources = paramContext.getResources();

		// Returns 0 instead of throwing when no resource has that name and type.
		int i = localResources.getIdentifier(paramString2, paramString1.toString(), str);

		return i;
	}

	public static int getViewId(Context paramContext, String paramString)
	{
		return getResourceId(paramContext, "id", paramString);
	}

	public static int getDrawableId(Context paramContext, String paramString)
	{
		return getResourceId(paramContext, "drawable", paramString);
	}

	public static int getAnimId(Context paramContext, String paramString)
	{
		return getResourceId(paramContext, "anim", paramString);
	}

	public static int getStringId(Context ctx, String name) {
		return getResourceId(ctx, "string", name);
	}
}
