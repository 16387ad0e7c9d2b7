/*
 * A settings row with a label that fills the width and a toggle at the end. The preference key and
 * label come from XML attributes, and the toggle starts from the stored boolean, which is false
 * when absent. Clicks go to SettingSwitchClickListener.
 */
package com.cz365.redpacket;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cz365.qhb.utils.PrefsUtils;

/** 设置项：文字 + 开关，开关状态保存在 prefKey 下 */
public class SettingSwitch extends LinearLayout {

    public interface SwitchListener {
        void onSwitchChanged(String prefKey, boolean value);
    }

    /**
     * Null when the layout gives no prefKey attribute.
     */
    String prefKey;
    Context context;
    SwitchListener listener;
    final ToggleButton toggle;

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitch);
        this.prefKey = a.getString(R.styleable.SettingSwitch_prefKey);
        TextView label = new TextView(context);
        label.setText(a.getString(R.styleable.SettingSwitch_label));
        // Both attributes are read before recycle, because the TypedArray must not be used after
        // it.
        a.recycle();
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        toggle = new ToggleButton(context);
        toggle.setChecked(PrefsUtils.getBoolean(context, prefKey));
        toggle.setOnClickListener(new SettingSwitchClickListener(this));
        addView(toggle);
    }

    public void setListener(SwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Also writes the value to preferences, but does not call the listener, so SettingsActivity
     * can turn other switches off without starting another change.
     */
    public void setChecked(boolean checked) {
        toggle.setChecked(checked);
        PrefsUtils.putBoolean(context, prefKey, checked);
    }
}
