/*
 * Checks that the page's QQ group and Qzone share calls hand their title, summary, links and
 * target to Tencent, and that only a completed share runs the page's callback script. After each
 * share the test reads Tencent.lastTarget, lastParams and lastListener and drives the listener by
 * hand.
 */
package com.cz365.redpacket;

import static com.cz365.redpacket.AppTestSupport.*;
import static org.junit.Assert.*;

import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QqShareTest {

    private final MainActivity main = startMain();
    private final BaseActivity.JsBridge page = main.new JsBridge();

    @Test
    public void shareToQqGroupCarriesPageValuesAndCompletionRunsCallback() {
        page.ShareQQGroup("抢到了", "手气最佳", "https://app.example/s", "https://app.example/i.png", "qqDone()");
        assertEquals("qq", Tencent.lastTarget);
        assertEquals("抢到了", Tencent.lastParams.getString("title"));
        assertEquals("手气最佳", Tencent.lastParams.getString("summary"));
        assertEquals("https://app.example/s", Tencent.lastParams.getString("targetUrl"));
        assertEquals("https://app.example/i.png", Tencent.lastParams.getString("imageUrl"));
        // Completion loads javascript: followed by the given script once the main looper runs.
        Tencent.lastListener.onComplete(null);
        idle();
        assertEquals("javascript:qqDone()", lastUrl(main));
    }

    @Test
    public void qzoneShareRunsCallbackOnlyWhenComplete() {
        // An empty image url is accepted.
        page.ShareQzone("抢到了", "手气最佳", "https://app.example/s", "", "zoneDone()");
        assertEquals("qzone", Tencent.lastTarget);
        // Neither cancel nor error may load anything, so the home page must still be the last URL.
        Tencent.lastListener.onCancel();
        Tencent.lastListener.onError(new UiError(-1, "failed", null));
        idle();
        assertEquals(main.getString(R.string.home_url), lastUrl(main));
        Tencent.lastListener.onComplete(null);
        idle();
        assertEquals("javascript:zoneDone()", lastUrl(main));
    }
}
