/*
 * Click handler that sends the picker's chosen date to the server as a user-info update and passes
 * the reply to DateSaveCallBack.
 */
package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.api.ApiClient;

class DateSaveClickListener implements View.OnClickListener {
    final BirthdayPicker picker;

    DateSaveClickListener(BirthdayPicker birthdayPicker) {
        this.picker = birthdayPicker;
    }

    @Override
    public void onClick(View v) {
        // Joins the selected year, month and day with hyphens in that order; the same text goes to
        // the server and to the callback for display.
        final String birthDay = new StringBuilder(String.valueOf(picker.selectedYear)).append("-").append(picker.selectedMonth).append("-").append(picker.selectedDay).toString();
        ApiClient.getInstance().updateUserInfo(6, birthDay, new DateSaveCallBack(this, birthDay));
    }
}
