package cn.brivalio.middleware.util;

import android.content.Context;

public class BaseHelper {

	/**
	 * The id of the app's resource of that type ("string", "layout", ...) and name, 0 if none.
	 */
	public static int getResourceId(Context ctx, String type, String name) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
