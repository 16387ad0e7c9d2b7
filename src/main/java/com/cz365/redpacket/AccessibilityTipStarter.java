/*
 * Opens AccessibilityTipActivity from the activity reached through the bridge; it is the second
 * step, queued by DelayedAccessibilityTipRunnable.
 */
package com.cz365.redpacket;

import android.content.Intent;

class AccessibilityTipStarter implements Runnable {
    final DelayedAccessibilityTipRunnable parentTask;

    AccessibilityTipStarter(DelayedAccessibilityTipRunnable task) {
        this.parentTask = task;
    }

    public void run() {
        // The explicit intent uses baseActivity as its context, so the new screen opens in that
        // activity's task.
        Intent intent = new Intent(this.parentTask.owner.baseActivity, AccessibilityTipActivity.class);
        this.parentTask.owner.baseActivity.startActivity(intent);
    }
}
