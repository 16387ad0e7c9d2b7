/*
 * Checks that GhostActivity listens for screen-on broadcasts while it lives, finishes when one
 * arrives and stops listening once it is destroyed.
 */
package com.cz365.redpacket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GhostActivityTest {

    @Test
    public void screenOnClosesGhostAndUnregistersReceiver() {
        ActivityController<GhostActivity> controller = Robolectric.buildActivity(GhostActivity.class).setup();
        GhostActivity ghost = controller.get();
        Intent screenOn = new Intent(Intent.ACTION_SCREEN_ON);
        // The receiver must already be registered by setup, before any broadcast is sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(screenOn));
        RuntimeEnvironment.getApplication().sendBroadcast(screenOn);
        // Delivery runs on the main looper, so it must be idled before isFinishing is checked.
        AppTestSupport.idle();
        assertTrue(ghost.isFinishing());
        // Destroying through the controller runs onDestroy, after which no receiver for screen-on
        // may remain.
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(screenOn));
    }
}
