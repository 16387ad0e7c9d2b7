package com.cz365.redpacket;

import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

class SplashBackgroundRunnable implements Runnable {
    final SplashAdCallback splashCallback;

    SplashBackgroundRunnable(SplashAdCallback callback) {
        this.splashCallback = callback;
    }

    public void run() {
        ((RelativeLayout) this.splashCallback.splashActivity.findViewById(R.id.adsRl)).setBackground(new ColorDrawable(0));
    }
}
