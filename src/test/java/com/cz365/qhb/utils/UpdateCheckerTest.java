/*
 * Robolectric tests of the update check that MainActivity starts. A local HTTP server answers
 * /app.json with whatever json and status hold, and /app.apk with 5000 zero bytes. Before each
 * test, reflection points the private static updateUrl at it and the checking flag is reset. offer
 * launches MainActivity and waits for the check to end or a dialog to appear. The tests then cover
 * an offer, a forced update, rejected answers, and a download followed by an install.
 */
package com.cz365.qhb.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.cz365.redpacket.MainActivity;
import com.cz365.redpacket.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private HttpServer server;
    private String base;
    /**
     * Volatile because the server's handler thread reads these while the test thread sets them.
     */
    private volatile String json;
    private volatile int status;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base records it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.json", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/app.apk", exchange -> {
            byte[] body = new byte[5000];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Field url = UpdateChecker.class.getDeclaredField("updateUrl");
        url.setAccessible(true);
        url.set(null, base + "/app.json");
        UpdateChecker.resetChecking();
        status = 200;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after ten seconds. Each round idles the main looper so that messages posted to
        // it, such as the one that shows the update dialog, are handled.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Dialog offer(String versionCode, String autoup) throws InterruptedException {
        json = "{\"versionCode\":\"" + versionCode + "\",\"versionName\":\"2.0\",\"downurl\":\"" + base
                + "/app.apk\",\"title\":\"新版本\",\"text\":\"更快地抢红包\",\"autoup\":\"" + autoup + "\"}";
        Robolectric.buildActivity(MainActivity.class).setup();
        // Stops once the check is no longer running or the latest dialog is an UpdateDialog; the
        // result is null when no dialog was ever shown.
        waitFor(() -> !UpdateChecker.checking || ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedAndLaterAllowsAnotherCheck() throws Exception {
        // Version code 2 is newer than the installed one, so the dialog shows the JSON title and
        // text. checking stays true until the no button dismisses the dialog.
        Dialog dialog = offer("2", "0");
        assertTrue(dialog.isShowing());
        assertEquals("新版本", ((android.widget.TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("更快地抢红包", ((android.widget.TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        assertTrue(UpdateChecker.checking);
        dialog.findViewById(R.id.btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(UpdateChecker.checking);
    }

    @Test
    public void forcedUpdateHasOnlyTheUpdateButton() throws Exception {
        // autoup 1 makes the update forced: there is no no button, and back does not dismiss the
        // dialog.
        Dialog dialog = offer("3", "1");
        assertNull(dialog.findViewById(R.id.btn_no));
        assertNotNull(dialog.findViewById(R.id.btn_yes));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void nothingIsOfferedForSameVersionBadFieldsOrHttpError() throws Exception {
        // 1 counts as the current version, while empty and non-numeric codes are invalid. None of
        // them shows a dialog, and each one ends the check.
        for (String bad : new String[]{"1", "", "x1"}) {
            assertNull(offer(bad, "0"));
            assertFalse(UpdateChecker.checking);
        }
        // A 500 answer offers nothing, even with an otherwise valid newer version.
        status = 500;
        assertNull(offer("2", "0"));
        assertFalse(UpdateChecker.checking);
    }

    @Test
    public void updateDownloadsWithProgressThenStartsInstall() throws Exception {
        Dialog dialog = offer("2", "0");
        dialog.findViewById(R.id.btn_yes).performClick();
        // Without storage permissions the first click only shows a toast.
        assertEquals("下载升级包需要允许", ShadowToast.getTextOfLatestToast());

        shadowOf(((UpdateDialog) dialog).activity).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permissions granted and storage mounted, the second click starts the download and
        // shows the progress bar.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_bar).getVisibility());
        // The dialog closes when the download finishes, leaving progress text that ends in a
        // percent sign.
        waitFor(() -> !dialog.isShowing());
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.text_progress)).getText().toString().endsWith("%"));
        // The install intent carries the APK MIME type and points at a file in the app's files
        // directory with the 5000 bytes the server sent.
        Intent install = shadowOf(((UpdateDialog) dialog).activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(5000, apk.length());
        assertEquals(((UpdateDialog) dialog).activity.getFilesDir(), apk.getParentFile());
    }
}
