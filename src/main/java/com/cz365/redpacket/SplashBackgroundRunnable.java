/*
 * Sets the ad area's background to transparent once the splash ad is present; it must run on the
 * UI thread, which SplashAdCallback ensures.
 */
package com.cz365.redpacket;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

class SplashBackgroundRunnable implements Runnable {
    final SplashAdCallback splashCallback;

    SplashBackgroundRunnable(SplashAdCallback callback) {
        this.splashCallback = callback;
    }

    public void run() {
        this.splashCallback.splashActivity.findViewById(R.id.adsRl).setBackground(new ColorDrawable(Color.TRANSPARENT));
    }
}
