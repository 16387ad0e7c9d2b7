/*
 * Toggles a time limit: saves the state, sets the limit to 2500 when on and 0 when off, then
 * reports the change to the hosting context.
 */
package com.cz365.redpacket;

import android.view.View;
import android.widget.ToggleButton;

import com.cz365.qhb.utils.PrefsUtils;

class TimeLimitClickListener implements View.OnClickListener {
    final SettingTimeLimit timeLimit;

    TimeLimitClickListener(SettingTimeLimit limit) {
        this.timeLimit = limit;
    }

    /**
     * The context must implement SettingSwitch.SwitchListener, because the final cast is
     * unchecked.
     */
    public void onClick(View view) {
        boolean value = ((ToggleButton) view).isChecked();
        if (this.timeLimit.prefKey != null && !this.timeLimit.prefKey.isEmpty()) {
            PrefsUtils.putBoolean(this.timeLimit.context, this.timeLimit.prefKey, value);
        }
        // Turning the limit on always resets it to 2500, not to any earlier seek bar value.
        if (value) {
            this.timeLimit.setTimeLimit(2500, true);
        } else {
            this.timeLimit.setTimeLimit(0, true);
        }
        ((SettingSwitch.SwitchListener) this.timeLimit.getContext()).onSwitchChanged(this.timeLimit.prefKey, value);
    }
}
