/*
 * Receives the time chosen in the end picker and passes it to NoDisturbDialog with save set to
 * true, so it is stored in preferences and shown.
 */
package com.cz365.redpacket;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class NoDisturbEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NoDisturbDialog dialog;

    NoDisturbEndTimeSetListener(NoDisturbDialog noDisturbDialog) {
        this.dialog = noDisturbDialog;
    }

    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        this.dialog.setNoDisturbEndTime(selectedHour, selectedMinute, true);
    }
}
