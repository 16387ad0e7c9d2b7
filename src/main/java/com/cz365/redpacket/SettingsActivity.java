/*
 * Settings screen. Switch changes arrive in onSwitchChanged, which shows or hides the no-disturb
 * times, keeps the three qhb_choose_ switches exclusive and always broadcasts that settings
 * changed. VIP-only switches pass through onLiteSwitchChanged first. No-disturb start and end
 * times are picked in 24-hour dialogs and stored as separate hour and minute ints. Custom thanks
 * phrases are kept in a JSONArray that is saved as JSON text, redrawn and broadcast after every
 * add or delete.
 */
package com.cz365.redpacket;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz365.qhb.utils.DeviceUtils;
import com.cz365.qhb.utils.PrefsUtils;
import com.cz365.qhb.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingsActivity extends Activity implements SettingSwitch.SwitchListener, View.OnClickListener {

    /**
     * At most one of these three switches stays on, and all three ids must be SettingSwitch views
     * in the layout.
     */
    private static final int[] CHOOSE_SWITCHES = {R.id.qhb_choose_max, R.id.qhb_choose_min, R.id.qhb_choose_medium};

    /**
     * True only when the vip extra is exactly "1"; a missing extra counts as not VIP.
     */
    private boolean vip;
    /**
     * In-memory copy of the custom_thanks preference; every change goes through saveThanks so the
     * two stay equal.
     */
    private JSONArray thanks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        vip = "1".equals(getIntent().getStringExtra("vip"));
        findViewById(R.id.no_disturb_start_time).setOnClickListener(this);
        findViewById(R.id.no_disturb_end_time).setOnClickListener(this);
        findViewById(R.id.btn_add_thanks).setOnClickListener(new SettingsButtonClickListener(this));
        showNoDisturbTime(PrefsUtils.getBoolean(this, "do_not_disturb"));
        try {
            // Stored text that is missing or not a JSON array leaves the list empty instead of
            // failing.
            thanks = new JSONArray(PrefsUtils.getString(this, "custom_thanks"));
        } catch (JSONException e) {
            thanks = new JSONArray();
        }
        showThanks();
    }

    // VIP设置：VIP才保存，否则关回去并提示
    final void onLiteSwitchChanged(SettingLiteSwitch liteSwitch, boolean value) {
        if (vip) {
            // setChecked stores the value, then the normal change handling broadcasts it.
            liteSwitch.setChecked(value);
            onSwitchChanged(liteSwitch.prefKey, value);
        } else {
            // Forcing the switch off also stores false, and no broadcast is sent.
            liteSwitch.setChecked(false);
            ToastUtils.show(this, "该功能仅限VIP会员使用");
        }
    }

    @Override
    public void onSwitchChanged(String prefKey, boolean value) {
        if (prefKey.equals("do_not_disturb")) {
            showNoDisturbTime(value);
        } else if (value && prefKey.startsWith("qhb_choose_")) {
            // Turning one choice on turns the other two off; for example, enabling qhb_choose_min
            // switches max and medium off. Turning a choice off leaves the others alone, so none
            // may be on. setChecked does not call back, so this does not recurse.
            for (int id : CHOOSE_SWITCHES) {
                SettingSwitch other = (SettingSwitch) findViewById(id);
                if (!other.prefKey.equals(prefKey))
                    other.setChecked(false);
            }
        }
        // Sent for every change, including do_not_disturb.
        DeviceUtils.sendSettingsChangedBroadcast(this);
    }

    private void showNoDisturbTime(boolean show) {
        findViewById(R.id.no_disturb_container).setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Stored times are only displayed here, not saved again; unset values show as 00:00.
            setNoDisturbStartTime(PrefsUtils.getInt(this, "do_not_disturb_start_hour"), PrefsUtils.getInt(this, "do_not_disturb_start_minute"), false);
            setNoDisturbEndTime(PrefsUtils.getInt(this, "do_not_disturb_end_hour"), PrefsUtils.getInt(this, "do_not_disturb_end_minute"), false);
        }
    }

    /**
     * Each part is formatted with two digits, so hour 7 and minute 5 show as 07:05. save is false
     * when only redisplaying stored values.
     */
    final void setNoDisturbStartTime(int hour, int minute, boolean save) {
        if (save) {
            PrefsUtils.putInt(this, "do_not_disturb_start_hour", hour);
            PrefsUtils.putInt(this, "do_not_disturb_start_minute", minute);
        }
        ((TextView) findViewById(R.id.no_disturb_start_time)).setText(String.format("%02d:%02d", hour, minute));
    }

    final void setNoDisturbEndTime(int hour, int minute, boolean save) {
        if (save) {
            PrefsUtils.putInt(this, "do_not_disturb_end_hour", hour);
            PrefsUtils.putInt(this, "do_not_disturb_end_minute", minute);
        }
        ((TextView) findViewById(R.id.no_disturb_end_time)).setText(String.format("%02d:%02d", hour, minute));
    }

    @Override
    public void onClick(View v) {
        // Only the start and end time views use this listener, so any other id is treated as the
        // end time.
        if (v.getId() == R.id.no_disturb_start_time) {
            // The picker opens at the stored time in 24-hour mode, and its result goes to
            // SettingsStartTimeSetListener.
            new TimePickerDialog(this, new SettingsStartTimeSetListener(this), PrefsUtils.getInt(this, "do_not_disturb_start_hour"), PrefsUtils.getInt(this, "do_not_disturb_start_minute"), true).show();
        } else {
            new TimePickerDialog(this, new SettingsEndTimeSetListener(this), PrefsUtils.getInt(this, "do_not_disturb_end_hour"), PrefsUtils.getInt(this, "do_not_disturb_end_minute"), true).show();
        }
    }

    // 自定义感谢语
    final void onAddThanksClick() {
        EditText edit = (EditText) findViewById(R.id.edit_thanks);
        // Leading and trailing spaces are trimmed; an empty result is rejected with a toast and
        // nothing is stored.
        String text = edit.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.show(this, "请输入感谢语");
            return;
        }
        thanks.put(text);
        edit.setText("");
        saveThanks();
    }

    final void onButtonCustomThanksDelete(View button) {
        // The tag holds the row index set in showThanks. Casting to Integer and unboxing makes
        // this a removal by index; for example, deleting tag 1 from [a, b, c] leaves [a, c].
        thanks.remove((Integer) button.getTag());
        saveThanks();
    }

    private void saveThanks() {
        // Saving, redrawing and broadcasting run in this order so the shown list and its indexes
        // always match the stored array.
        PrefsUtils.putString(this, "custom_thanks", thanks.toString());
        showThanks();
        DeviceUtils.sendSettingsChangedBroadcast(this);
    }

    private void showThanks() {
        LinearLayout list = (LinearLayout) findViewById(R.id.thanks_list);
        // The list is rebuilt from scratch, so each delete button's tag equals its current index.
        list.removeAllViews();
        for (int i = 0; i < thanks.length(); i++) {
            LinearLayout row = new LinearLayout(this);
            TextView text = new TextView(this);
            text.setText(thanks.optString(i));
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setTag(i);
            delete.setOnClickListener(new ThanksDeleteClickListener(this));
            row.addView(delete);
            list.addView(row);
        }
    }
}
