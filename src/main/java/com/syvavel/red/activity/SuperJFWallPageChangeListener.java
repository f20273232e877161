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
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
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
