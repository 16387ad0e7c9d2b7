/*
 * A settings dialog with a do-not-disturb switch, which shows or hides start and end time rows,
 * and three choose switches of which only one may stay checked. Tapping a time row opens a 24-hour
 * picker. The picker's listener calls back into the setters here, which save the chosen hour and
 * minute in preferences and show them as HH:mm. The rows are rebuilt from the stored values each
 * time the section is shown. On dismiss, a listener broadcasts that settings changed.
 */
package com.cz365.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cz365.qhb.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NoDisturbDialog extends Dialog implements View.OnClickListener, SettingSwitch.SwitchListener {
    /**
     * Context for preferences, inflation and pickers; the dismiss listener checks it for null.
     */
    Activity activity;

    public NoDisturbDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Round-trips through HH:mm to zero-pad the time. For example, 7 and 5 give "7:5", which is
     * formatted as "07:05". A parse failure leaves the empty string.
     */
    private String formatTime(int hour, int minute) {
        String formatted = "";
        try {
            String originTime = hour + ":" + minute;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = sdf.parse(originTime);
            formatted = sdf.format(date);
        } catch (Exception e) {
        }
        return formatted;
    }

    /**
     * save is false when only redisplaying stored values and true when a picker supplied new ones.
     * The text view exists only while the time section is inflated.
     */
    final void setNoDisturbStartTime(int hour, int minute, boolean save) {
        if (save) {
            PrefsUtils.putInt(this.activity, "do_not_disturb_start_hour", hour);
            PrefsUtils.putInt(this.activity, "do_not_disturb_start_minute", minute);
        }
        ((TextView) findViewById(R.id.no_disturb_start_time)).setText(formatTime(hour, minute));
    }

    private void refreshNoDisturbSection(boolean show) {
        FrameLayout container = (FrameLayout) findViewById(R.id.no_disturb_container);
        // Clearing first keeps repeated toggles from stacking copies of the time rows. When show
        // is false, the section simply stays empty.
        container.removeAllViews();
        if (show) {
            LayoutInflater.from(this.activity).inflate(R.layout.setting_no_disturb_time, container, true);
            findViewById(R.id.no_disturb_start_time).setOnClickListener(new NoDisturbStartClickListener(this));
            findViewById(R.id.no_disturb_end_time).setOnClickListener(new NoDisturbEndClickListener(this));
            // Listeners and texts must be set after the inflate, because the row views do not
            // exist before it.
            setNoDisturbStartTime(PrefsUtils.getInt(this.activity, "do_not_disturb_start_hour"), PrefsUtils.getInt(this.activity, "do_not_disturb_start_minute"), false);
            setNoDisturbEndTime(PrefsUtils.getInt(this.activity, "do_not_disturb_end_hour"), PrefsUtils.getInt(this.activity, "do_not_disturb_end_minute"), false);
        }
    }
    final void setNoDisturbEndTime(int hour, int minute, boolean save) {
        if (save) {
            PrefsUtils.putInt(this.activity, "do_not_disturb_end_hour", hour);
            PrefsUtils.putInt(this.activity, "do_not_disturb_end_minute", minute);
        }
        ((TextView) findViewById(R.id.no_disturb_end_time)).setText(formatTime(hour, minute));
    }

    /**
     * Called through the SettingSwitch listeners. Tapping any of the three choose switches
     * unchecks the other two, whether its new value is on or off, so after a tap only the tapped
     * one can be checked.
     */
    @Override
    public void onSwitchChanged(String prefKey, boolean value) {
        // prefKey is compared by value, so these literals must match the keys the switches were
        // given.
        if (prefKey.equals("do_not_disturb")) {
            refreshNoDisturbSection(value);
        } else if (prefKey.equals("qhb_choose_max")) {
            SettingSwitch minSwitch = (SettingSwitch) findViewById(R.id.qhb_choose_min);
            SettingSwitch mediumSwitch = (SettingSwitch) findViewById(R.id.qhb_choose_medium);
            minSwitch.setChecked(false);
            mediumSwitch.setChecked(false);
        } else if (prefKey.equals("qhb_choose_min")) {
            SettingSwitch maxSwitch = (SettingSwitch) findViewById(R.id.qhb_choose_max);
            SettingSwitch mediumSwitch = (SettingSwitch) findViewById(R.id.qhb_choose_medium);
            maxSwitch.setChecked(false);
            mediumSwitch.setChecked(false);
        } else if (prefKey.equals("qhb_choose_medium")) {
            SettingSwitch maxSwitch = (SettingSwitch) findViewById(R.id.qhb_choose_max);
            SettingSwitch minSwitch = (SettingSwitch) findViewById(R.id.qhb_choose_min);
            maxSwitch.setChecked(false);
            minSwitch.setChecked(false);
        }
    }


    /**
     * Only the close button acts; other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close:
                dismiss();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vip_settings_dialog);
        // The transparent window background means only the layout's own background is visible,
        // without the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        ImageButton close = (ImageButton) findViewById(R.id.dialog_close);
        if (close != null) {
            close.setOnClickListener(this);
        }
        ((SettingSwitch) findViewById(R.id.switch_no_disturb)).setListener(this);
        ((SettingSwitch) findViewById(R.id.qhb_choose_max)).setListener(this);
        ((SettingSwitch) findViewById(R.id.qhb_choose_min)).setListener(this);
        ((SettingSwitch) findViewById(R.id.qhb_choose_medium)).setListener(this);
        // The time section is built at creation only when do_not_disturb is already on; later
        // changes arrive through onSwitchChanged.
        if (PrefsUtils.getBooleanDefault(this.activity, "do_not_disturb")) {
            refreshNoDisturbSection(true);
        }
        setOnDismissListener(new NoDisturbDismissListener(this));
    }

    /**
     * The view argument is unused, and the click listeners pass null. The picker starts at the
     * current time in 24-hour mode, and its listener saves the choice.
     */
    public void onNoDisturbEndTime(View view) {
        Log.d("qhb_debug", "设置结束时间 onNoDisturbEndTime");
        Calendar currentTime = Calendar.getInstance();
        TimePickerDialog timePicker = new TimePickerDialog(this.activity, new NoDisturbEndTimeSetListener(this), currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE), true);
        timePicker.setTitle("选择结束时间");
        timePicker.show();
    }

    /**
     * Same flow as the end picker, but the result goes to setNoDisturbStartTime.
     */
    public void onNoDisturbStartTime(View view) {
        Calendar currentTime = Calendar.getInstance();
        TimePickerDialog timePicker = new TimePickerDialog(this.activity, new NoDisturbStartTimeSetListener(this), currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE), true);
        timePicker.setTitle("选择开始时间");
        timePicker.show();
    }
}
