// Stand-in for the Datouniao offer-wall SDK: keeps its config; showing the wall does nothing (the app registers no callback).
package com.datouniao.AdPublisher;

public class AppConnect {
	private static AppConnect instance;
	private AppConfig config;

	public static synchronized AppConnect getInstance(AppConfig config) {
		if (instance == null) {
			instance = new AppConnect();
		}
		instance.config = config;
		return instance;
	}

	public void ShowAdsOffers() {
	}
}
