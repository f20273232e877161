package com.syvavel.red.ui;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final RecommendLoadCallback recommendCallback;

	BannerPageChangeListener(RecommendLoadCallback recommendCallback) {
		this.recommendCallback = recommendCallback;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Stores the selected page so the next auto-advance continues from it. Marks only that dot as
	 * 1, then redraws the grid.
	 */
	@Override
	public void onPageSelected(int arg0) {
		recommendCallback.redPacketFragment.currentPage = arg0;
		for (int i = 0; i < recommendCallback.redPacketFragment.dotStates.length; i++) {
			if (i == arg0) {
				recommendCallback.redPacketFragment.dotStates[arg0] = 1;
			} else {
				recommendCallback.redPacketFragment.dotStates[i] = 0;
			}
		}
		recommendCallback.redPacketFragment.gridAdapter.notifyDataSetChanged();
	}
}
