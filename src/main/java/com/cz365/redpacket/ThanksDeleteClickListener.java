/*
 * Passes the tapped delete button itself on to SettingsActivity.onButtonCustomThanksDelete.
 */
package com.cz365.redpacket;

import android.view.View;

class ThanksDeleteClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    ThanksDeleteClickListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    public void onClick(View button) {
        this.settingsActivity.onButtonCustomThanksDelete(button);
    }
}
