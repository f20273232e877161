// Stand-in for the wheel picker widget's changed-listener (obfuscated name): told when the current item changes.
package com.fenbetec.widget;

public interface b {
	void a(WheelView wheel, int oldValue, int newValue);
}
