// Stand-in for the wheel picker widget's changed-listener: told when the current item changes.
package com.fenbetec.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
