// Stand-in for the wheel picker widget's named changed-listener: usable wherever the changed-listener b is taken.
package com.fenbetec.widget;

public interface OnWheelChangedListener extends b {
	void onChanged(WheelView wheel, int oldValue, int newValue);

	@Override
	default void a(WheelView wheel, int oldValue, int newValue) {
		onChanged(wheel, oldValue, newValue);
	}
}
