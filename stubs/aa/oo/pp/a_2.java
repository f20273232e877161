// Stand-in for the aa.oo.pp offer-wall SDK's setup class (the SDK is not served): keeps the app id, secret and flags.
package aa.oo.pp;

import android.content.Context;

public class a_2 {
	private static a_2 instance;
	private String appId;
	private String appSecret;
	private boolean testMode;
	private boolean logEnabled;

	public static synchronized a_2 a(Context context) {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	public void a(String appId, String appSecret, boolean testMode) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.testMode = testMode;
	}

	public void a(boolean enabled) {
		logEnabled = enabled;
	}
}
