/*
 * Forwards ViewPager selections to SuperJFWallActivity.switchTab, passing true for page 0 and
 * false for page 1. Any other index leaves the tabs unchanged.
 */
package com.syvavel.red.activity;

import android.support.v4.view.ViewPager;

class SuperJFWallPageChangeListener implements ViewPager.OnPageChangeListener 
{
	final SuperJFWallActivity activity;
	
	SuperJFWallPageChangeListener(SuperJFWallActivity act)
	{
		activity = act;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		if(index==0)
		{
			SuperJFWallActivity.switchTab(activity, true);
		}
		else if(index==1)
		{
			SuperJFWallActivity.switchTab(activity, false);
		}
		
	}

}
