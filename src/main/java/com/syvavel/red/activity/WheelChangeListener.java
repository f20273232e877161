/*
 * Stores the wheel's newly selected position in MyInfoActivity.jobIndex on every change. The
 * previous value passed in is not used.
 */
package com.syvavel.red.activity;

import com.fenbetec.widget.OnWheelChangedListener;
import com.fenbetec.widget.WheelView;

class WheelChangeListener implements OnWheelChangedListener 
{
	final MyInfoActivity activity;
	
	WheelChangeListener(MyInfoActivity act)
	{
		activity = act;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.jobIndex = newValue;
	}

}
