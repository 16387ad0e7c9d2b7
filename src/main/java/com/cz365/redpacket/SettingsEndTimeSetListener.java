/*
 * Passes the hour and minute picked for the end time to SettingsActivity.setNoDisturbEndTime, with
 * save set to true.
 */
package com.cz365.redpacket;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class SettingsEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SettingsActivity settingsActivity;

    SettingsEndTimeSetListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        this.settingsActivity.setNoDisturbEndTime(selectedHour, selectedMinute, true);
    }
}
