/*
 * Passes the hour and minute picked for the start time to SettingsActivity.setNoDisturbStartTime,
 * with save set to true.
 */
package com.cz365.redpacket;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class SettingsStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SettingsActivity settingsActivity;

    SettingsStartTimeSetListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        this.settingsActivity.setNoDisturbStartTime(selectedHour, selectedMinute, true);
    }
}
