// Stand-in for the umeng social SDK's settings: keeps the handlers added; no SSO screen is ever started.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
	private static final SocializeConfig config = new SocializeConfig();
	private final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();
	private boolean showToast = true;

	public static SocializeConfig getSocializeConfig() {
		return config;
	}

	public synchronized void addHandler(UMSsoHandler handler) {
		handlers.add(handler);
	}

	/** The stand-in starts no SSO activity, so no request code belongs to a handler. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public void closeToast() {
		showToast = false;
	}
}
