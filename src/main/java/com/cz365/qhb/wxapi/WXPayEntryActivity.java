/*
 * Sends a WeChat payment request built from a JSON string and receives the payment result. The
 * result goes to the caller's statically stored handler as message 5 on success, 6 on cancel and 7
 * on failure. A malformed request JSON also posts 7 without reaching WeChat, so 7 covers both a
 * bad request and a failed payment.
 */
package com.cz365.qhb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cz365.redpacket.R;
import com.cz365.qhb.utils.LogUtils;
import com.cz365.qhb.utils.ToastUtils;
import com.cz365.qhb.utils.WeChatApiHolder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static Handler handler;

    public static void pay(Handler handler, String jsonStr) {
        WXPayEntryActivity.handler = handler;
        try {
            // All seven keys are required, and a missing key or unparseable string throws and is
            // reported as 7.
            final JSONObject json = new JSONObject(jsonStr);
            final PayReq req = new PayReq();
            req.appId = json.getString("appId");
            req.partnerId = json.getString("partnerId");
            req.prepayId = json.getString("prepayId");
            req.nonceStr = json.getString("nonceStr");
            req.timeStamp = json.getString("timeStamp");
            req.packageValue = json.getString("packageValue");
            req.sign = json.getString("sign");

            WeChatApiHolder.api.sendReq(req);
        } catch (JSONException e) {
            if (handler != null)
                handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.debug("onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        WeChatApiHolder.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.debug("onNewIntent");
        super.onNewIntent(intent);

        // setIntent keeps getIntent current when an existing instance is reused, and handleIntent
        // passes the new result to onResp.
        setIntent(intent);
        WeChatApiHolder.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.debug("onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.debug("onResp" + resp.errCode);

        // Starts at 7, so any error code other than OK or user cancel reports a failure.
        int what = 7;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                what = 5;
                ToastUtils.show(this, "支付成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                what = 6;
                ToastUtils.show(this, "支付取消");
                break;
            default:
                ToastUtils.show(this, "支付失败");
                break;
        }

        Message message = new Message();
        message.what = what;

        if (handler != null)
            handler.sendMessage(message);

        // The activity closes after every result, whether or not a handler is registered.
        finish();
    }
}
