/*
 * A SettingSwitch whose toggle clicks go to LiteSwitchClickListener. Setting a new click listener
 * replaces the one the parent constructor installed.
 */
package com.cz365.redpacket;

import android.content.Context;
import android.util.AttributeSet;

/** VIP设置项：是否保存由 SettingsActivity.onLiteSwitchChanged 决定 */
public class SettingLiteSwitch extends SettingSwitch {

    public SettingLiteSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggle.setOnClickListener(new LiteSwitchClickListener(this));
    }
}
