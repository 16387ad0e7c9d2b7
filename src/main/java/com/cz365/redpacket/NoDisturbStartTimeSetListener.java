/*
 * Receives the time chosen in the start picker and passes it to NoDisturbDialog with save set to
 * true, so it is stored in preferences and shown.
 */
package com.cz365.redpacket;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class NoDisturbStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NoDisturbDialog dialog;

    NoDisturbStartTimeSetListener(NoDisturbDialog noDisturbDialog) {
        this.dialog = noDisturbDialog;
    }

    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        this.dialog.setNoDisturbStartTime(selectedHour, selectedMinute, true);
    }
}
