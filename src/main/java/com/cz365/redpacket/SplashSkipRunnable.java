/*
 * Inflates the skip control into its container on the splash screen.
 */
package com.cz365.redpacket;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

class SplashSkipRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashSkipRunnable(SplashActivity activity) {
        this.splashActivity = activity;
    }

    public void run() {
        FrameLayout container = (FrameLayout) this.splashActivity.findViewById(R.id.skip_container);
        // Clearing first means that running this again replaces the control instead of adding a
        // second one.
        container.removeAllViews();
        LayoutInflater.from(this.splashActivity).inflate(R.layout.splash_skip, container, true);
    }
}
