/*
 * Resizes the day wheel when the month wheel turns, so the day list fits the chosen month. The
 * month's 1-based number, as text, is looked up in the picker's long and short month lists, which
 * give 31 or 30 days. Any other month is treated as February and gets 28 or 29 days, depending on
 * whether the year wheel's current year is a leap year.
 */
package com.syvavel.red.view;

import com.fenbetec.widget.WheelView;
import com.fenbetec.widget.OnWheelChangedListener;
import com.fenbetec.widget.adapters.ArrayWheelAdapter;

class MonthChangeListener implements OnWheelChangedListener {
    final BirthdayPicker picker;

    MonthChangeListener(BirthdayPicker birthdayPicker) {
        this.picker = birthdayPicker;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // Wheel items count from 0, so item 0 is month 1 and item 11 is month 12.
        int month = newValue + 1;
        if (this.picker.longMonthList.contains(String.valueOf(month))) {
            // After initDays refills dayNames, a new adapter is set so the wheel shows the new
            // list.
            this.picker.initDays(31);
            this.picker.dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this.picker.context, this.picker.dayNames));
        } else if (this.picker.shortMonthList.contains(String.valueOf(month))) {
            this.picker.initDays(30);
            this.picker.dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this.picker.context, this.picker.dayNames));
        } else if ((this.picker.yearWheel.getCurrentItem() + BirthdayPicker.minYear) % 4 != 0 || (this.picker.yearWheel.getCurrentItem() + BirthdayPicker.minYear) % 100 == 0) {
            if ((this.picker.yearWheel.getCurrentItem() + BirthdayPicker.minYear) % 400 != 0) {
                this.picker.initDays(28);
                this.picker.dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this.picker.context, this.picker.dayNames));
                return;
            }
            this.picker.initDays(29);
            this.picker.dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this.picker.context, this.picker.dayNames));
        } else {
            this.picker.initDays(29);
            this.picker.dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this.picker.context, this.picker.dayNames));
        }
    }
}
