/*
 * Looks up a resource id at run time from its type and name within the app's own package, giving 0
 * when nothing matches.
 */
package com.free.delivery.tool;

import android.content.Context;

public class MResource {

	// 按名称取资源 id，如 ("drawable", "top_back_arrow")
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
