// Stand-in for the wheel picker widget's scrolling listener: told when a scroll starts and when it finishes.
package com.fenbetec.widget;

public interface OnWheelScrollingListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
