/*
 * Runs WeChat login and web page sharing through one activity that receives the SDK's results. The
 * static helpers store the caller's handler and send the request, and the activity later gets the
 * response in onResp. A successful login chains an access-token request, then a user-info request,
 * then posts the merged JSON as message 2. A successful share posts message 8 with the callback
 * string saved when sharing began. Because handler and pendingCallback are static, a later call
 * replaces the target of an earlier one that is still running.
 */
package com.cz365.qhb.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.cz365.redpacket.R;
import com.cz365.qhb.utils.DeviceUtils;
import com.cz365.qhb.utils.WeChatApiHolder;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static Handler handler;
    private static String pendingCallback;

    final void closeActivity() {
        finish();
    }

    // Login

    public static void loginWeChat(Handler handler) {
        // The handler is stored statically so that the activity instance that later receives the
        // response can reach it.
        WXEntryActivity.handler = handler;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        WeChatApiHolder.api.sendReq(req);
    }

    private void requestAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code="
                + code + "&grant_type=authorization_code";

        // Http
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AccessTokenCallback(this));
    }

    /**
     * Reads access_token and openid from the token reply; if either field is missing, the activity
     * closes instead of requesting user info.
     */
    void fetchUserInfo(JSONObject token) {
        try {
            final String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token.getString("access_token")
                    + "&openid=" + token.getString("openid");

            // Http
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new UserInfoCallback(this, token));
        } catch (JSONException e) {
            closeActivity();
        }
    }

    final void notifyLoginSuccess(JSONObject token, JSONObject userInfo) {

        try {
            // Combine
            JSONObject data = new JSONObject(token.toString());

            // The token was copied through its string form, so merging leaves the caller's object
            // untouched. User-info keys then overwrite token keys of the same name; for example,
            // an openid present in both takes the user-info value.
            Iterator<String> keys = userInfo.keys();
            while (keys.hasNext()){
                String key = keys.next();
                data.put(key, userInfo.get(key));
            }

            finish();

            // Send message
            Message notify = new Message();
            // Message 2 carries the merged JSON of the token and the user info.
            notify.what = 2;
            notify.obj = data;

            if (handler != null)
                handler.sendMessage(notify);

        } catch (JSONException e) {
        }

    }

    // Share

    public static void shareWebpage(Handler handler, String title, String description, String url, String imageUrl, String callback, boolean timeline) {
        WXEntryActivity.handler = handler;
        WXEntryActivity.pendingCallback = callback;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is fetched synchronously on the calling thread and scaled to 120x120. If
        // the URL is malformed, the read fails or the image does not decode, the message is sent
        // without a thumbnail.
        try {
            InputStream in = new URL(imageUrl).openStream();
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                bmp.recycle();
                msg.thumbData = DeviceUtils.bitmapToBytes(thumbBmp, true);
            }
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current time in milliseconds.
        req.transaction = makeTransaction("webpage");
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WeChatApiHolder.api.sendReq(req);
    }

    // Others

    private static String makeTransaction(String type) {
        // A null type gives the bare millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // Dispatches the intent this activity was started with to onReq or onResp.
        WeChatApiHolder.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // Only the authorization code arrives here, and the activity stays open
                        // until the token or user-info callbacks finish it.
                        final String code = ((SendAuth.Resp) resp).code;
                        requestAccessToken(code);
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Message msg = new Message();
                        msg.what = 8;
                        // pendingCallback is the string saved by shareWebpage. If there is no
                        // handler the notice is dropped, but the activity still finishes.
                        msg.obj = pendingCallback;
                        if (handler != null)
                            handler.sendMessage(msg);
                        finish();
                        break;
                }
                break;
            default:
                finish();
                break;
        }
    }
}
