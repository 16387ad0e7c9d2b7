/*
 * Finishes the GhostActivity it was built with when the screen turns on.
 */
package com.cz365.redpacket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 亮屏时关闭GhostActivity
 */
class ScreenOnReceiver extends BroadcastReceiver {
    final GhostActivity ghostActivity;

    ScreenOnReceiver(GhostActivity activity) {
        this.ghostActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action leaves the activity running.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            ghostActivity.finish();
        }
    }
}
