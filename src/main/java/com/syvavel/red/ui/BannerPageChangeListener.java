/*
 * Keeps the banner's page indicator in step with the pager. Each selected page is stored as the
 * fragment's current page and becomes the only active dot, then the dot grid is redrawn.
 */
package com.syvavel.red.ui;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final RecommendLoadCallback recommendCallback;

	BannerPageChangeListener(RecommendLoadCallback recommendCallback) {
		this.recommendCallback = recommendCallback;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// currentPage is what the auto-scroll handler reads to pick the next page, so it must
		// change before the dots are redrawn.
		recommendCallback.redPacketFragment.currentPage = position;
		for (int i = 0; i < recommendCallback.redPacketFragment.dotStates.length; i++) {
			if (i == position) {
				recommendCallback.redPacketFragment.dotStates[position] = 1;
			} else {
				recommendCallback.redPacketFragment.dotStates[i] = 0;
			}
		}
		recommendCallback.redPacketFragment.gridAdapter.notifyDataSetChanged();
	}
}
