// Stand-in for the DevInit offer-wall SDK: keeps its app id and user id; showing the wall does nothing.
package com.zhaocaixo;

import android.app.Activity;
import android.content.Context;

public class DevInit {
	static String appId;
	static String userId;

	public static void initGoogleContext(Activity activity, String id) {
		appId = id;
	}

	public static void setCurrentUserID(Context context, String id) {
		userId = id;
	}

	public static void showOffers(Context context) {
	}
}
