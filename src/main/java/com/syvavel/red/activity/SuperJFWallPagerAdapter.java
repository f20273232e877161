/*
 * Supplies SuperJFWallActivity.fragments to its ViewPager. The count is the list size, and each
 * position maps one to one onto the fragment at that index.
 */
package com.syvavel.red.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SuperJFWallPagerAdapter extends FragmentPagerAdapter
{
	final SuperJFWallActivity activity;
	
	SuperJFWallPagerAdapter(SuperJFWallActivity act,FragmentManager fm) {
        super(fm);
        activity = act;
    }

    @Override
    public int getCount()
    {
    	return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
    	return activity.fragments.get(position);
    }
}
