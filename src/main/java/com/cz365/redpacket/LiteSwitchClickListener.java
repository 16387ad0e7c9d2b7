/*
 * Forwards a lite switch's new checked state to the SettingsActivity that hosts it.
 */
package com.cz365.redpacket;

import android.view.View;
import android.widget.ToggleButton;

class LiteSwitchClickListener implements View.OnClickListener {
    final SettingLiteSwitch liteSwitch;

    LiteSwitchClickListener(SettingLiteSwitch settingSwitch) {
        this.liteSwitch = settingSwitch;
    }

    public void onClick(View view) {
        // The clicked view must be a ToggleButton and the switch's context must be a
        // SettingsActivity, or the casts here and below fail.
        boolean value = ((ToggleButton) view).isChecked();
        ((SettingsActivity) this.liteSwitch.getContext()).onLiteSwitchChanged(this.liteSwitch, value);
    }
}
