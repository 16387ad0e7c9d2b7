/*
 * Handles a tap on a SettingSwitch toggle. It saves the new state under the switch's preference
 * key, then notifies the hosting context and the switch's own listener.
 */
package com.cz365.redpacket;

import android.view.View;
import android.widget.ToggleButton;

import com.cz365.qhb.utils.PrefsUtils;

class SettingSwitchClickListener implements View.OnClickListener {
    final SettingSwitch switchView;

    SettingSwitchClickListener(SettingSwitch settingSwitch) {
        this.switchView = settingSwitch;
    }

    public void onClick(View view) {
        boolean value = ((ToggleButton) view).isChecked();
        // A null or empty key skips saving, but both notifications below still run with that key.
        if (this.switchView.prefKey != null && !this.switchView.prefKey.isEmpty()) {
            PrefsUtils.putBoolean(this.switchView.context, this.switchView.prefKey, value);
        }
        // For the same tap, both the context and the listener can be notified, the context first.
        if (this.switchView.context instanceof SettingSwitch.SwitchListener) {
            ((SettingSwitch.SwitchListener) this.switchView.context).onSwitchChanged(this.switchView.prefKey, value);
        }
        if (this.switchView.listener != null) {
            this.switchView.listener.onSwitchChanged(this.switchView.prefKey, value);
        }
    }
}
