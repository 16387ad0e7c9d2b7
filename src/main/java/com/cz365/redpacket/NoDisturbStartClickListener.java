/*
 * Opens NoDisturbDialog's start-time picker when the start time row is tapped; the clicked view is
 * not passed on.
 */
package com.cz365.redpacket;

import android.view.View;

class NoDisturbStartClickListener implements View.OnClickListener {
    final NoDisturbDialog dialog;

    NoDisturbStartClickListener(NoDisturbDialog noDisturbDialog) {
        this.dialog = noDisturbDialog;
    }

    public void onClick(View view) {
        this.dialog.onNoDisturbStartTime(null);
    }
}
