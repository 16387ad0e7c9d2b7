/*
 * Maps seek bar steps to a time limit of 500 per step.
 */
package com.cz365.redpacket;

import android.widget.SeekBar;

class TimeLimitSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingTimeLimit timeLimit;

    TimeLimitSeekListener(SettingTimeLimit limit) {
        this.timeLimit = limit;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, step 5 gives 2500, the value the toggle sets. fromUser is ignored, so
        // programmatic moves also call setTimeLimit with true.
        this.timeLimit.setTimeLimit(progress * 500, true);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
