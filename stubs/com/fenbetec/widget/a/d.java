// Stand-in for the wheel picker widget's array adapter (obfuscated name).
package com.fenbetec.widget.a;

import android.content.Context;

import com.fenbetec.widget.adapters.ArrayWheelAdapter;

public class d<T> extends ArrayWheelAdapter<T> {
	public d(Context context, T[] items) {
		super(context, items);
	}
}
