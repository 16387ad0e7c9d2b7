/*
 * Moves the splash screen on from its ad. A failed ad launches the main screen at once, a
 * dismissed ad goes through launchMainIfReady, and a shown ad gets a transparent backdrop.
 */
package com.cz365.redpacket;

import android.util.Log;

import com.baidu.mobads.SplashAdListener;

class SplashAdCallback implements SplashAdListener {
    final SplashActivity splashActivity;

    SplashAdCallback(SplashActivity activity) {
        this.splashActivity = activity;
    }

    public void onAdPresent() {
        // Posted to the UI thread because the background change touches a view.
        this.splashActivity.runOnUiThread(new SplashBackgroundRunnable(this));
        Log.i("RSplashActivity", "onAdPresent");
    }

    public void onAdFailed(String reason) {
        Log.d("qhb_debug", "onAdFailed " + reason);
        this.splashActivity.launchMain();
    }

    public void onAdDismissed() {
        Log.i("RSplashActivity", "onAdDismissed");
        this.splashActivity.launchMainIfReady();
    }

    public void onAdClick() {
        Log.i("RSplashActivity", "onAdClick");
    }
}
