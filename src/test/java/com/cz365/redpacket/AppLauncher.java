/*
 * Starts the splash screen as the launcher would, runs queued main-looper work, follows the intent
 * the splash started into the main screen, and prints each screen and the page its web view
 * loaded.
 */
package com.cz365.redpacket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android would (launcher intent) and prints where it went. Not part of the test run. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the splash's posted work, such as the ad service's failure reply, before its
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("started: " + splash.getClass().getSimpleName() + ", then " + next.getComponent().getClassName());
        // The cast reaches the webView field that BaseActivity holds.
        BaseActivity main = (BaseActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + main.getClass().getSimpleName() + " \"" + main.getTitle() + "\"");
        // Robolectric's WebView shadow records loads instead of rendering, so this is the URL last
        // requested.
        System.out.println("page: " + shadowOf(main.webView).getLastLoadedUrl());
    }
}
