package com.syvavel.red.ui;

import android.content.Intent;
import android.view.View;

import com.syvavel.red.activity.RedRuleActivity;

/**
 * Opens a banner whose RecObject is a web link in the in-app web page, titled with the banner's
 * name.
 */
class BannerLinkClickListener implements View.OnClickListener {
	final HomeFragment.BannerAdapter adapter;
	private final int position;

	BannerLinkClickListener(HomeFragment.BannerAdapter bannerAdapter, int pos) {
		adapter = bannerAdapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(adapter.fragment.getActivity(), RedRuleActivity.class);
			intent.putExtra("title", adapter.fragment.recommends.get(position).getName());
			intent.putExtra("url", adapter.fragment.recommends.get(position).getRecObject());
			adapter.fragment.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
