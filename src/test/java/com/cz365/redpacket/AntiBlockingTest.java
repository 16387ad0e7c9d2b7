/*
 * Checks the screen opened with title and url extras: it must show both, launch an installed
 * security app from its go button, and otherwise start a download that, on failure, shows a toast
 * and restores the button.
 */
package com.cz365.redpacket;

import static com.cz365.redpacket.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AntiBlockingTest {

    /**
     * Built per test with the two extras the screen reads; setup() leaves it resumed.
     */
    private final AntiBlockingActivity screen = Robolectric.buildActivity(AntiBlockingActivity.class,
            new Intent().putExtra("title", "防封号").putExtra("url", "https://app.example/safe.html")).setup().get();

    @Test
    public void showsTitleAndPageAndGoLaunchesInstalledSecurityApp() {
        assertEquals("防封号", ((TextView) screen.findViewById(R.id.wv_title)).getText().toString());
        assertEquals("https://app.example/safe.html", lastUrl(screen));
        // Without this the package manager finds no launcher activity for that package.
        installApp("com.qihoo360.mobilesafe");
        screen.findViewById(R.id.btn_go).performClick();
        assertEquals("com.qihoo360.mobilesafe", shadowOf(screen).getNextStartedActivity().getPackage());
    }

    @Test
    public void failedDownloadToastsAndPutsGoButtonBack() throws Exception {
        // Nothing is installed here, so the click takes the download path: the progress bar takes
        // the go button's place in the view tree, and findViewById then returns null for the
        // button.
        screen.findViewById(R.id.btn_go).performClick();
        assertNotNull(screen.findViewById(R.id.progress_bar));
        assertNull(screen.findViewById(R.id.btn_go));
        // The download finishes off the main thread, so the test polls until the failure toast
        // appears.
        waitFor(() -> "下载失败, 请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(screen.findViewById(R.id.btn_go));
        assertNull(screen.findViewById(R.id.progress_bar));
    }
}
