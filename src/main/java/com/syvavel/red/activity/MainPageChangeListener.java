package com.syvavel.red.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps MainActivity's tab highlight and title in step with the ViewPager. Each selection passes
 * updateTabs a single true flag matching the page. titleText is shown for pages 0 and 1 and hidden
 * otherwise.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener 
{
	final MainActivity activity;
	
	MainPageChangeListener(MainActivity act)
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
			activity.updateTabs(true, false, false);
			activity.titleText.setText("");
			activity.titleText.setVisibility(View.VISIBLE);
		}
		else if(index==1)
		{
			activity.updateTabs(false, true, false);
			activity.titleText.setText("");
			activity.titleText.setVisibility(View.VISIBLE);
		}
		else
		{
			// Every index above 1 lands here, so any further page would also call
			// updateTabs(false, false, true).
			activity.updateTabs(false, false, true);
			activity.titleText.setVisibility(View.GONE);
		}
		
	}

}
