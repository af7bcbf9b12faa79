package com.dallanex.creditcard.android;

import android.content.Context;

/**
 * This class includes utility methods for fetching resource contents in the
 * resource directory of the project.
 */
public final class ResourceUtils {

	public static int getRawId(Context ctx, String name) {
		return getResourceId(ctx, "raw", name);
	}

	/**
	 * Looks up the name at runtime and returns 0 when the app's package has no such resource.
	 */
	public static int getResourceId(Context ctx, String type, String name) {
		String pkg = ctx.getPackageName();
		int ret = ctx.getResources()
				.getIdentifier(name, type.toString(), pkg);
		return ret;
	}

	public static int getDrawableId(Context ctx, String name) {
		return getResourceId(ctx, "drawable", name);
	}
}
