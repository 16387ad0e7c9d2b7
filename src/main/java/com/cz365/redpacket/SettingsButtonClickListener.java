/*
 * Sends a button tap to SettingsActivity.onAddThanksClick; the tapped view itself is not used.
 */
package com.cz365.redpacket;

import android.view.View;

class SettingsButtonClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    SettingsButtonClickListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    public void onClick(View view) {
        this.settingsActivity.onAddThanksClick();
    }
}
