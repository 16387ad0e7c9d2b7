/*
 * Exercises the main screen and the JavaScript bridge its page calls: clipboard copy, storing the
 * user id, VIP resets, reloads, new windows, the accessibility settings path, outside apps, and
 * the web view's alert and error handling. Each test gets a fresh MainActivity and a JsBridge
 * bound to it. Bridge methods are called directly from the test thread rather than from page
 * script. New screens are followed by popping the started intent and building that activity from
 * it.
 */
package com.cz365.redpacket;

import static com.cz365.redpacket.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.TextView;

import com.cz365.qhb.utils.PrefsUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final MainActivity main = startMain();
    /**
     * JsBridge is an inner class, so this instance acts on the main field's activity.
     */
    private final BaseActivity.JsBridge page = main.new JsBridge();

    @Test
    public void homePageLoadsAndCopyPutsTextOnClipboard() {
        assertEquals(main.getString(R.string.home_url), lastUrl(main));
        page.copywebtxt("口令红包 888");
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("口令红包 888", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void setUserIdSavesItAndTellsTheService() {
        page.SetUserId("u42");
        assertEquals("u42", PrefsUtils.getString(main, "UID"));
        // userId is static, so the value is shared by every BaseActivity.
        assertEquals("u42", BaseActivity.userId);
        assertTrue(settingsChangedSent());
    }

    @Test
    public void resetVipClearsVipSettingsOnlyForNonVip() {
        PrefsUtils.putBoolean(main, "disable_ads", true);
        PrefsUtils.putBoolean(main, "qhb_choose_max", true);
        // With 1 the VIP flags stay and no broadcast goes out; with 0 both flags are cleared and a
        // settings change is broadcast.
        page.resetVIP(1);
        assertTrue(PrefsUtils.getBoolean(main, "qhb_choose_max"));
        assertFalse(settingsChangedSent());
        page.resetVIP(0);
        assertFalse(PrefsUtils.getBoolean(main, "disable_ads"));
        assertFalse(PrefsUtils.getBoolean(main, "qhb_choose_max"));
        assertTrue(settingsChangedSent());
    }

    @Test
    public void noSignedInUserClearsVipSettingsAtStart() {
        PrefsUtils.putBoolean(main, "do_not_disturb", true);
        // No UID is stored, so this second start-up resets VIP settings such as do_not_disturb.
        startMain();
        assertFalse(PrefsUtils.getBoolean(main, "do_not_disturb"));
    }

    @Test
    public void refreshviewReloadsNowOrWhenMainScreenComesBack() {
        // Saved so that a reload can be told apart from the about:blank loaded in between.
        String home = lastUrl(main);
        main.webView.loadUrl("about:blank");
        // 0 reloads the page at once.
        page.refreshview(0);
        assertEquals(home, lastUrl(main));

        // A second main screen, built through its controller so that it can be paused and resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity shown = controller.get();
        // 1 only marks a reload for later: the about:blank loaded next stays until the screen
        // comes back.
        shown.new JsBridge().refreshview(1);
        shown.webView.loadUrl("about:blank");
        // Resuming performs the pending reload and clears statusChanged, a static flag shared by
        // all MainActivity instances.
        controller.pause().resume();
        assertEquals(home, lastUrl(shown));
        assertFalse(MainActivity.statusChanged);
    }

    @Test
    public void openNewWindowShowsPageWithTitleBar() {
        page.Open_New_Window("https://app.example/rules.html", "规则");
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebViewActivity window = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("规则", ((TextView) window.findViewById(R.id.wv_title)).getText().toString());
        assertEquals("https://app.example/rules.html", lastUrl(window));

        // Scrolled away from the top so that a double tap on the title bar has something to undo.
        window.webView.scrollTo(0, 300);
        View bar = window.findViewById(R.id.actionbar);
        long t = SystemClock.uptimeMillis();
        // Down and up at t and t+50, then down and up at t+150 and t+200, all at the bar's centre:
        // two taps 150 ms apart, after which the page must be back at the top.
        for (long at : new long[]{t, t + 50, t + 150, t + 200}) {
            int action = (at == t || at == t + 150) ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, at, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        assertEquals(0, window.webView.getScrollY());

        // btn_refresh must reload the url the window was opened with, not the one loaded last.
        window.webView.loadUrl("about:blank");
        window.findViewById(R.id.btn_refresh).performClick();
        assertEquals("https://app.example/rules.html", lastUrl(window));
        ((android.view.ViewGroup) bar).getChildAt(0).performClick();
        // Clicking the bar's first child must finish the window.
        assertTrue(window.isFinishing());
    }

    @Test
    public void openlelesetOpensAccessibilitySettingsThenTheTip() {
        // The settings screen opens at once; the tip is posted with a delay, so nothing else is
        // queued until the looper clock moves.
        page.openleleset(1);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Advances the main looper clock 600 ms and runs what has become due, which includes the
        // tip launch.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent tip = shadowOf(main).getNextStartedActivity();
        assertEquals(AccessibilityTipActivity.class.getName(), tip.getComponent().getClassName());

        AccessibilityTipActivity tipActivity = Robolectric.buildActivity(AccessibilityTipActivity.class, tip).setup().get();
        // null is accepted as the view; the tip must finish with the slide-down exit animation.
        tipActivity.onButtonOK(null);
        assertTrue(tipActivity.isFinishing());
        assertEquals(R.anim.slide_down_info, shadowOf(tipActivity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void outsideAppsOpenFromThePage() {
        page.startActivityUrl("https://shop.example/");
        assertEquals("https://shop.example/", shadowOf(main).getNextStartedActivity().getDataString());
        // The key goes at the end of the data, URL-encoded, so "k=K3y" shows up as k%3DK3y.
        page.joinQQGroup("K3y");
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("k%3DK3y"));

        page.openwechat();
        // No launcher activity exists for that package yet, so nothing is started; after
        // installApp the same call launches it.
        assertNull(shadowOf(main).getNextStartedActivity());
        installApp("com.tencent.mm");
        page.openwechat();
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getPackage());
    }

    @Test
    public void alertShowsToastAndFailedPageShowsOfflinePage() {
        // The alert text must be shown as a toast; the JsResult listener does nothing because only
        // the toast is checked.
        shadowOf(main.webView).getWebChromeClient().onJsAlert(main.webView, "", "领取成功", new JsResult(result -> { }));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // An error for the current page must make the main screen load the offline page from its
        // assets.
        shadowOf(main.webView).getWebViewClient().onReceivedError(main.webView, -2, "offline", lastUrl(main));
        assertEquals("file:///android_asset/no-wifi.html", lastUrl(main));
    }
}
