/*
 * Looks up resource ids by type and name at run time, in the calling app's own package, so code
 * can find resources without compiled R references.
 */
package com.my.utils;

import android.content.Context;

public class MResource {
	/**
	 * The id of the app's resource of type className ("string", "layout", ...) named name, or 0
	 * when there is none.
	 */
	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
