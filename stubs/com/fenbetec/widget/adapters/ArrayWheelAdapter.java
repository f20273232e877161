// Stand-in for the wheel picker widget's array adapter: the items a WheelView shows.
package com.fenbetec.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	protected final Context context;
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount() || items[index] == null) {
			return "";
		}
		return items[index].toString();
	}
}
