// Stand-in for the wheel picker widget's scrolling listener (obfuscated name): a = scroll started, b = scroll finished.
package com.fenbetec.widget;

public interface d {
	void a(WheelView wheel);

	void b(WheelView wheel);
}
