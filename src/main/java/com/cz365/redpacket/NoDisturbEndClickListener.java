/*
 * Opens NoDisturbDialog's end-time picker when the end time row is tapped; the clicked view is not
 * passed on.
 */
package com.cz365.redpacket;

import android.view.View;

class NoDisturbEndClickListener implements View.OnClickListener {
    final NoDisturbDialog dialog;

    NoDisturbEndClickListener(NoDisturbDialog noDisturbDialog) {
        this.dialog = noDisturbDialog;
    }

    public void onClick(View view) {
        this.dialog.onNoDisturbEndTime(null);
    }
}
