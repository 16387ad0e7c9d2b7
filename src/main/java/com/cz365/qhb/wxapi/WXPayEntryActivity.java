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
            final JSONObject json = new JSONObject(jsonStr);
            final String appId = json.getString("appId");
            final String partnerId = json.getString("partnerId");
            final String prepayId = json.getString("prepayId");
            final String nonceStr = json.getString("nonceStr");
            final String timeStamp = json.getString("timeStamp");
            final String packageValue = json.getString("packageValue");
            final String sign = json.getString("sign");

            final PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = packageValue;
            req.sign = sign;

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

        int what = 7;

        switch (resp.errCode) {
            case 0:
                what = 5;
                ToastUtils.show(this, "支付成功");
                break;
            case -2:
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

        finish();
    }
}
