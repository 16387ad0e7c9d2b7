/*
 * Robolectric tests of WeChat sign-in, payment and sharing, driven through the JsBridge of a real
 * MainActivity. Requests the page makes are read back from lastReq on the api in WeChatApiHolder.
 * WeChat's answers are simulated by launching the entry activities with response extras. Each flow
 * ends by checking the javascript URL last loaded into the main web view.
 */
package com.cz365.qhb.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cz365.qhb.utils.DeviceUtils;
import com.cz365.qhb.utils.WeChatApiHolder;
import com.cz365.redpacket.BaseActivity;
import com.cz365.redpacket.MainActivity;
import com.cz365.redpacket.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh MainActivity; page
     * is bound to it, so its calls act on this activity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final BaseActivity.JsBridge page = main.new JsBridge();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastUrl(BaseActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private static Object sentToWeChat() {
        return ((WXAPIFactory.StandInApi) WeChatApiHolder.api).lastReq;
    }

    /** WeChat's answer as it arrives: the entry activity started with the response in its intent. */
    private static <T extends android.app.Activity> T answer(Class<T> entry, int type, int errCode, String code) {
        // The tests pass type 1 with sign-in answers, 5 with pay answers and 2 with share answers.
        Intent intent = new Intent().putExtra("_wxapi_command_type", type)
                .putExtra("_wxapi_baseresp_errcode", errCode).putExtra("_wxapi_sendauth_resp_code", code);
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void signInSendsAuthAndHandsMergedUserToPage() throws Exception {
        page.openwxlogin();
        assertEquals("请稍候...", ShadowToast.getTextOfLatestToast());
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sentToWeChat()).scope);

        // Error codes -4 and -2 each finish the entry activity, with a failure or a cancel toast.
        assertTrue(answer(WXEntryActivity.class, 1, -4, null).isFinishing());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(answer(WXEntryActivity.class, 1, -2, null).isFinishing());
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());

        WXEntryActivity entry = answer(WXEntryActivity.class, 1, 0, "CODE1");
        JSONObject token = new JSONObject("{\"access_token\":\"T\",\"openid\":\"O1\"}");
        // The token and user-info callbacks are called directly with fixed JSON instead of going
        // over the network.
        new AccessTokenCallback(entry).onSuccess(200, null, token);
        UserInfoCallback user = new UserInfoCallback(entry, token);

        // User info without a unionid leaves the page on the home URL.
        user.onSuccess(200, null, new JSONObject("{\"nickname\":\"小明\"}"));
        idle();
        assertEquals(main.getString(R.string.home_url), lastUrl(main));

        // With a unionid, the entry finishes and the page gets wxlogin with the user JSON merged
        // with the access token, plus the MD5 of the openid followed by a fixed suffix.
        user.onSuccess(200, null, new JSONObject("{\"nickname\":\"小明\",\"unionid\":\"U1\"}"));
        idle();
        assertTrue(entry.isFinishing());
        String url = lastUrl(main);
        assertTrue(url, url.startsWith("javascript:wxlogin('") && url.contains("unionid") && url.contains("access_token"));
        assertTrue(url.endsWith("', '" + DeviceUtils.md5("O1YOUR_LOGIN_SALT") + "')"));
    }

    @Test
    public void payRequestGoesToWeChatAndAnswerReachesPage() {
        // Sending null first clears the recorded request, so the assertNull below shows that wxpay
        // without a sign field sends nothing.
        WeChatApiHolder.api.sendReq(null);
        page.wxpay("{\"appId\":\"a\",\"partnerId\":\"p\",\"prepayId\":\"pp\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"packageValue\":\"Sign=WXPay\"}");
        assertNull(sentToWeChat());
        page.wxpay("{\"appId\":\"a\",\"partnerId\":\"p\",\"prepayId\":\"pp\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"S\"}");
        PayReq req = (PayReq) sentToWeChat();
        assertEquals("pp", req.prepayId);
        assertEquals("S", req.sign);

        // Each row holds the error code, the argument passed to wxAppPayResult, and the toast;
        // here -5 maps to -1 and a failure toast.
        String[][] answers = {{"0", "0", "支付成功"}, {"-2", "-2", "支付取消"}, {"-5", "-1", "支付失败"}};
        for (String[] a : answers) {
            answer(WXPayEntryActivity.class, 5, Integer.parseInt(a[0]), null);
            idle();
            assertEquals("javascript:wxAppPayResult(" + a[1] + ")", lastUrl(main));
            assertEquals(a[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareSendsWebpageToChatOrTimelineAndRunsCallback() throws Exception {
        // ShareTimeLine sends to the timeline scene and ShareFriend to the chat scene, both as a
        // webpage object with a title, description and URL.
        page.ShareTimeLine("抢到了", "手气最佳", "https://app.example/s", "", "shared()");
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        page.ShareFriend("抢到了", "手气最佳", "https://app.example/s", "", "shared()");
        req = (SendMessageToWX.Req) sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("抢到了", req.message.title);
        assertEquals("手气最佳", req.message.description);
        assertEquals("https://app.example/s", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from data that is not an image
        File notImage = File.createTempFile("thumb", ".html");
        notImage.deleteOnExit();
        Files.write(notImage.toPath(), "<html>404</html>".getBytes());
        // A thumbnail URL whose data is not an image leaves thumbData null, but the share is still
        // sent.
        page.ShareFriend("抢到了", "手气最佳", "https://app.example/s", notImage.toURI().toString(), "shared()");
        assertNull(((SendMessageToWX.Req) sentToWeChat()).message.thumbData);

        // A successful share answer finishes the entry activity and loads the callback into the
        // page as javascript:shared().
        assertTrue(answer(WXEntryActivity.class, 2, 0, null).isFinishing());
        idle();
        assertEquals("javascript:shared()", lastUrl(main));
    }
}
