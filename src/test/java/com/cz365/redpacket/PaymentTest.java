/*
 * Checks the two payment paths the page starts through the bridge, how their results are loaded
 * back into the page as javascript: URLs, and the PayResult parser. PayTask returns whatever
 * status its static setter last set. SDKMain's static charge flag decides whether confirming its
 * dialog ends in a failure result in the page; unpaid() restores both after every test.
 */
package com.cz365.redpacket;

import static com.cz365.redpacket.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alipay.sdk.app.PayTask;
import com.cz365.pay.alipay.PayResult;
import com.fentenix.sdk.main.SDKMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private final MainActivity main = startMain();
    private final BaseActivity.JsBridge page = main.new JsBridge();

    @After
    public void unpaid() {
        PayTask.setResultStatus("6001");
        SDKMain.setCharge(false);
    }

    @Test
    public void alipayResultReachesPage() throws Exception {
        // The payment runs off the main thread and its result is posted back, so the test waits
        // until a javascript: URL is loaded.
        page.alipay("order=1");
        waitFor(() -> lastUrl(main).startsWith("javascript:"));
        assertEquals("javascript:payResult('6001')", lastUrl(main));
        // A changed status must reach the page, which shows that the page gets PayTask's answer
        // and not a fixed value.
        PayTask.setResultStatus("9000");
        page.alipay("order=2");
        waitFor(() -> lastUrl(main).contains("9000"));
    }

    @Test
    public void payResultParsesFullAndPartialStrings() {
        // Each value is taken from inside the braces after its key; result keeps its inner quotes
        // and semicolons.
        PayResult full = new PayResult("resultStatus={9000};result={partner=\"2088\";sign=\"x\"};memo={}");
        assertEquals("9000", full.getResultStatus());
        assertEquals("partner=\"2088\";sign=\"x\"", full.getResultInfo());
        // With no result part the info is an empty string, not null.
        PayResult partial = new PayResult("resultStatus={4000}");
        assertEquals("4000", partial.getResultStatus());
        assertEquals("", partial.getResultInfo());
    }

    @Test
    public void fentenixConfirmRestartsPayUnlessCharged() {
        page.fentenix("T100");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failure result reaches the page through the main looper.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("javascript:wxAppPayResult(" + SDKMain.PAY_FAILED + ")", lastUrl(main));

        // The page is blanked so that a missing result shows: when charged, confirming closes the
        // dialog and loads nothing.
        main.webView.loadUrl("about:blank");
        SDKMain.setCharge(true);
        page.fentenix("T101");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("about:blank", lastUrl(main));
    }
}
