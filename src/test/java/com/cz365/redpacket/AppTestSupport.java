/*
 * Static helpers for the tests: start the main screen, read the last URL a screen's web view was
 * given, run or wait on main-looper work, register an installed app and look for the
 * settings-changed broadcast. All of them go through Robolectric shadows of the application, main
 * looper and web views, so they work only inside a Robolectric test.
 */
package com.cz365.redpacket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.cz365.qhb.utils.DeviceUtils;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the main screen as the app starts it, and waiting for work done off the main thread. */
final class AppTestSupport {

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Covers every loadUrl, including javascript: URLs, so scripts the app runs in the page show
     * up here too.
     */
    static String lastUrl(BaseActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Runs only tasks due now; work posted with a delay stays queued until the looper clock is
     * advanced.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks done every 20 ms and idles the main looper in between, so results posted back from
     * other threads get delivered; fails with "timed out" after 10 seconds of wall-clock time.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Registers an activity named packageName + ".Main" for the package's launcher intent, so code
     * that queries for that package's launcher activity finds one.
     */
    static void installApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), info);
    }

    /**
     * The shadow keeps every broadcast sent in the current test, so a send at any earlier point
     * counts.
     */
    static boolean settingsChangedSent() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (DeviceUtils.ACTION_SETTINGS_CHANGED.equals(intent.getAction()))
                return true;
        }
        return false;
    }
}
