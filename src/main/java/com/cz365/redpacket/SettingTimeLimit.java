/*
 * A delay setting: a row with a delay label and a toggle, and below it a slider with steps 0 to
 * 10. The toggle is stored under prefKey and the delay in milliseconds under prefKey plus _time,
 * and the click and seek listeners drive those stored values.
 */
package com.cz365.redpacket;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cz365.qhb.utils.PrefsUtils;

/** 延迟抢红包：开关 + 滑块（每格500毫秒），延迟保存在 prefKey + "_time" 下 */
public class SettingTimeLimit extends LinearLayout {

    String prefKey;
    Context context;
    final ToggleButton toggle;
    final SeekBar seekBar;
    private final TextView timeText;

    public SettingTimeLimit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        // Reuses the SettingSwitch attribute set to read its prefKey.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitch);
        this.prefKey = a.getString(R.styleable.SettingSwitch_prefKey);
        a.recycle();
        LinearLayout row = new LinearLayout(context);
        timeText = new TextView(context);
        row.addView(timeText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        toggle = new ToggleButton(context);
        toggle.setChecked(PrefsUtils.getBoolean(context, prefKey));
        toggle.setOnClickListener(new TimeLimitClickListener(this));
        row.addView(toggle);
        addView(row);
        seekBar = new SeekBar(context);
        seekBar.setMax(10);
        addView(seekBar);
        // Shows the stored delay without saving it back. The seek listener is attached only
        // afterwards, so this first setProgress never reaches it.
        setTimeLimit(PrefsUtils.getInt(context, prefKey + "_time"), false);
        seekBar.setOnSeekBarChangeListener(new TimeLimitSeekListener(this));
    }

    public void setTimeLimit(int ms, boolean save) {
        if (save) {
            PrefsUtils.putInt(context, prefKey + "_time", ms);
        }
        timeText.setText("延迟 " + ms + " 毫秒");
        // Integer division maps the delay to a step. For example, 1200 ms gives progress 2 while
        // the label keeps 1200. Anything above 5000 ms stays at the maximum step, 10.
        seekBar.setProgress(ms / 500);
    }
}
