/*
 * Opens the banner recommendation at a fixed position. The item's recObject string is split on
 * "&": the first part is an activity class inside App.packageName, and the second part is passed
 * as the "title" extra.
 */
package com.syvavel.red.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.syvavel.red.main.App;

class RecommendItemClickListener implements View.OnClickListener {
	final HomeFragment.BannerAdapter adapter;
	private final int position;

	RecommendItemClickListener(HomeFragment.BannerAdapter bannerAdapter, int pos) {
		adapter = bannerAdapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		try {

			Intent intent = new Intent();
			// For a recObject such as "a.b.Screen&Hello", the component is a.b.Screen and the
			// title is "Hello"; a string with no "&" throws ArrayIndexOutOfBoundsException, which
			// the catch prints.
			intent.setComponent(new ComponentName(App.packageName,
					adapter.fragment.recommends.get(position).getRecObject()
							.split("&")[0]));
			intent.putExtra("title", adapter.fragment.recommends
					.get(position).getRecObject().split("&")[1]);
			adapter.fragment.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
