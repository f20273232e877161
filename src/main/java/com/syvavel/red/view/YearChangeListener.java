/*
 * Resizes the day wheel when the year wheel turns, because February's length depends on the year.
 * The month wheel's current 1-based number is looked up in the picker's long and short month
 * lists, which give 31 or 30 days. Otherwise the month gets 28 or 29 days, depending on whether
 * the new year is a leap year.
 */
package com.syvavel.red.view;

import com.fenbetec.widget.WheelView;
import com.fenbetec.widget.OnWheelChangedListener;
import com.fenbetec.widget.adapters.ArrayWheelAdapter;

class YearChangeListener implements OnWheelChangedListener {
    final BirthdayPicker picker;

    YearChangeListener(BirthdayPicker birthdayPicker) {
        this.picker = birthdayPicker;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // newValue is the wheel index, so adding minYear gives the calendar year.
        int year = newValue + BirthdayPicker.minYear;
        if (this.picker.longMonthList.contains(String.valueOf(this.picker.monthWheel.getCurrentItem() + 1))) {
            this.picker.initDays(31);
            this.picker.dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this.picker.context, this.picker.dayNames));
        } else if (this.picker.shortMonthList.contains(String.valueOf(this.picker.monthWheel.getCurrentItem() + 1))) {
            this.picker.initDays(30);
            this.picker.dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this.picker.context, this.picker.dayNames));
        } else if ((year % 4 != 0 || year % 100 == 0) && year % 400 != 0) {
            this.picker.initDays(28);
            this.picker.dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this.picker.context, this.picker.dayNames));
        } else {
            this.picker.initDays(29);
            this.picker.dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this.picker.context, this.picker.dayNames));
        }
    }
}
