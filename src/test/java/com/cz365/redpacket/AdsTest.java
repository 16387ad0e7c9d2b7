/*
 * Drives the splash screen, its ad callback, the main screen's banner and the popup while every ad
 * service reports failure, and checks which screen each path starts. Each test gets its own
 * SplashActivity taken through setup. started() pops the next intent that activity launched, so
 * each call consumes one launch and a later call sees the following one or null.
 */
package com.cz365.redpacket;

import static com.cz365.redpacket.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.cz365.qhb.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Created anew for every test, since JUnit makes a new instance per test method, and already
     * resumed by setup().
     */
    private final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

    /**
     * Returns the target class of the oldest launch not yet taken, or null when none is left.
     */
    private String started() {
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startWithNoAdEndsOnMainScreenWithHomePage() {
        idle();
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Built from the very intent the splash sent, as the system would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(main.getString(R.string.home_url), lastUrl(main));
    }

    // The stand-in answers "no ad" as the splash starts: take that launch first, then play the ad service.
    private void dropNoAdAnswer() {
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void skipButtonGoesToMainScreen() {
        dropNoAdAnswer();
        splash.get().findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void presentedAdClearsBackgroundAndDismissWaitsForFront() {
        dropNoAdAnswer();
        // Called by hand, since SplashAd only ever reports failure and never presents an ad.
        SplashAdCallback callback = new SplashAdCallback(splash.get());
        callback.onAdPresent();
        assertEquals(0, ((ColorDrawable) splash.get().findViewById(R.id.adsRl).getBackground()).getColor());
        // While paused, a dismissal must not leave the splash; the launch waits until the splash
        // is resumed.
        splash.pause();
        callback.onAdDismissed();
        assertNull(started());
        splash.resume();
        assertEquals(MainActivity.class.getName(), started());

        // Once resumed, a further dismissal launches the main screen again at once.
        callback.onAdDismissed();
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void bannerShowsOnAdShowAndIsLeftOutWithoutAds() {
        MainActivity main = startMain();
        View banner = main.findViewById(R.id.banner_container);
        assertEquals(View.GONE, banner.getVisibility());
        new MainAdListener(main).onAdShow(null);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // With ads disabled and a UID stored, a new main screen adds no child to the banner
        // container.
        PrefsUtils.putBoolean(main, "disable_ads", true);
        PrefsUtils.putString(main, "UID", "vip1");
        assertEquals(0, ((android.view.ViewGroup) startMain().findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void popupClosesWhenNoAdIsServed() {
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class).setup().get();
        idle();
        assertTrue(popup.isFinishing());
    }
}
