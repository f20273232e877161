/*
 * When any date wheel stops scrolling, writes all three wheel positions back into the picker's
 * 1-based date fields.
 */
package com.syvavel.red.view;

import com.fenbetec.widget.WheelView;

class DateScrollListener implements com.fenbetec.widget.OnWheelScrollingListener {
	final BirthdayPicker picker;

	DateScrollListener(BirthdayPicker birthdayPicker) {
		this.picker = birthdayPicker;
	}

	@Override
	public void onScrollingStarted(WheelView wheelView) {
	}

	@Override
	public void onScrollingFinished(WheelView wheelView) {
		// Year item 124 gives 1900 + 124 = 2024. Month item 0 gives 1, and day item 14 gives 15.
		this.picker.selectedYear = (BirthdayPicker.minYear + this.picker.yearWheel.getCurrentItem());
		this.picker.selectedMonth = (1 + this.picker.monthWheel.getCurrentItem());
		this.picker.selectedDay = (1 + this.picker.dayWheel.getCurrentItem());
	}
}
