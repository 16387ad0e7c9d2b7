/*
 * Covers the VIP dialog and the settings screen the page opens through vipsettings and
 * advsettings: each switch, time picker, delay control and thanks entry must write its preference
 * at once, and a settings-changed broadcast must follow. Tests drive child views directly through
 * SettingSwitch.toggle and SettingTimeLimit's toggle and seekBar. pickTime answers whichever
 * dialog was shown last, so it must run right after the click that opens the picker.
 */
package com.cz365.redpacket;

import static com.cz365.redpacket.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.cz365.qhb.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipSettingsTest {

    private final MainActivity main = startMain();

    /**
     * Sets the time and confirms, so the picker's listener receives hour and minute as if the user
     * chose them.
     */
    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void vipDialogSavesSwitchesAndTimesAndTellsTheServiceOnClose() {
        main.new JsBridge().vipsettings();
        // The dialog is shown through the main looper, so it is idled before being looked up.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoDisturbDialog);
        // The time rows are not in the dialog until do-not-disturb is turned on.
        assertNull(dialog.findViewById(R.id.no_disturb_start_time));

        ((SettingSwitch) dialog.findViewById(R.id.switch_no_disturb)).toggle.performClick();
        // Turning the switch on stores the flag at once and adds the time rows, starting at 00:00
        // when no time is stored.
        assertTrue(PrefsUtils.getBoolean(main, "do_not_disturb"));
        TextView start = (TextView) dialog.findViewById(R.id.no_disturb_start_time);
        assertEquals("00:00", start.getText().toString());
        start.performClick();
        // Example: 7 and 5 are stored as separate hour and minute ints and shown zero-padded as
        // 07:05.
        pickTime(7, 5);
        assertEquals(7, PrefsUtils.getInt(main, "do_not_disturb_start_hour"));
        assertEquals(5, PrefsUtils.getInt(main, "do_not_disturb_start_minute"));
        assertEquals("07:05", start.getText().toString());

        SettingSwitch max = (SettingSwitch) dialog.findViewById(R.id.qhb_choose_max);
        SettingSwitch min = (SettingSwitch) dialog.findViewById(R.id.qhb_choose_min);
        // Choosing min after max turns max off both on screen and in preferences: the choose
        // switches exclude each other.
        max.toggle.performClick();
        min.toggle.performClick();
        assertFalse(max.toggle.isChecked());
        assertFalse(PrefsUtils.getBoolean(main, "qhb_choose_max"));
        assertTrue(PrefsUtils.getBoolean(main, "qhb_choose_min"));

        // Changes in the dialog send no broadcast until it is closed.
        assertFalse(settingsChangedSent());
        dialog.findViewById(R.id.dialog_close).performClick();
        idle();
        assertTrue(settingsChangedSent());
    }

    /**
     * Starts SettingsActivity with vip as given and builds the screen from the intent that was
     * started.
     */
    private SettingsActivity openSettings(int vip) {
        main.new JsBridge().advsettings(vip);
        return Robolectric.buildActivity(SettingsActivity.class,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void vipSettingsAreSavedForVipOnly() {
        SettingsActivity settings = openSettings(1);
        SettingSwitch max = (SettingSwitch) settings.findViewById(R.id.qhb_choose_max);
        SettingSwitch medium = (SettingSwitch) settings.findViewById(R.id.qhb_choose_medium);
        // For a VIP, choosing medium after max moves the choice and broadcasts at once, unlike the
        // dialog, which waits for close.
        max.toggle.performClick();
        medium.toggle.performClick();
        assertFalse(PrefsUtils.getBoolean(main, "qhb_choose_max"));
        assertTrue(PrefsUtils.getBoolean(main, "qhb_choose_medium"));
        assertTrue(settingsChangedSent());
        // On this screen the time rows are present but hidden until the switch is turned on.
        assertEquals(View.GONE, settings.findViewById(R.id.no_disturb_container).getVisibility());
        ((SettingSwitch) settings.findViewById(R.id.switch_no_disturb)).toggle.performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.no_disturb_container).getVisibility());
        settings.findViewById(R.id.no_disturb_end_time).performClick();
        // Example: 23 and 30 are stored as end hour and minute and shown as 23:30.
        pickTime(23, 30);
        assertEquals(23, PrefsUtils.getInt(main, "do_not_disturb_end_hour"));
        assertEquals("23:30", ((TextView) settings.findViewById(R.id.no_disturb_end_time)).getText().toString());

        // A second screen opened with 0: the click is undone, nothing is saved and the VIP-only
        // toast appears.
        SettingSwitch min = (SettingSwitch) openSettings(0).findViewById(R.id.qhb_choose_min);
        min.toggle.performClick();
        assertFalse(min.toggle.isChecked());
        assertFalse(PrefsUtils.getBoolean(main, "qhb_choose_min"));
        assertEquals("该功能仅限VIP会员使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void delayIsSetByToggleAndSeekBar() {
        SettingTimeLimit delay = (SettingTimeLimit) openSettings(0).findViewById(R.id.time_limit);
        // Turning the delay on stores 2500 with the seek bar at 5; turning it off stores 0. Each
        // bar step is worth 500, so 3 gives 1500. This works when opened with 0, so it is not
        // VIP-only.
        delay.toggle.performClick();
        assertEquals(2500, PrefsUtils.getInt(main, "qhb_delay_time"));
        assertEquals(5, delay.seekBar.getProgress());
        delay.toggle.performClick();
        assertEquals(0, PrefsUtils.getInt(main, "qhb_delay_time"));
        delay.seekBar.setProgress(3);
        assertEquals(1500, PrefsUtils.getInt(main, "qhb_delay_time"));
        assertTrue(settingsChangedSent());
    }

    @Test
    public void thanksAreAddedListedAndDeleted() {
        SettingsActivity settings = openSettings(0);
        TextView edit = (TextView) settings.findViewById(R.id.edit_thanks);
        View add = settings.findViewById(R.id.btn_add_thanks);
        android.widget.LinearLayout list = (android.widget.LinearLayout) settings.findViewById(R.id.thanks_list);
        edit.setText("谢谢老板");
        add.performClick();
        edit.setText("恭喜发财");
        add.performClick();
        // Two entries give two rows; each row's second child deletes its entry.
        assertEquals(2, list.getChildCount());
        ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        // The remaining entries are saved as a JSON array under custom_thanks.
        assertEquals("[\"恭喜发财\"]", PrefsUtils.getString(main, "custom_thanks"));
        assertEquals(1, list.getChildCount());
        // Whitespace-only input counts as empty: it is refused with a prompt toast and adds no
        // row.
        edit.setText(" ");
        add.performClick();
        assertEquals("请输入感谢语", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getChildCount());
    }
}
