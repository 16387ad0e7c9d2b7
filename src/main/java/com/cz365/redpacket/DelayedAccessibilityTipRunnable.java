/*
 * Schedules AccessibilityTipStarter to run 600 ms later.
 */
package com.cz365.redpacket;

import android.os.Handler;

class DelayedAccessibilityTipRunnable implements Runnable {
    final BaseActivity.JsBridge owner;

    DelayedAccessibilityTipRunnable(BaseActivity.JsBridge bridge) {
        this.owner = bridge;
    }

    public void run() {
        // new Handler() binds to the calling thread's Looper, so run must execute on a Looper
        // thread such as the UI thread.
        new Handler().postDelayed(new AccessibilityTipStarter(this), 600);
    }
}
