/*
 * Builds the WeChat API object when a broadcast arrives, registers the app with it, and stores it
 * in WeChatApiHolder.api so that later code can use it.
 */
package com.cz365.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cz365.qhb.utils.LogUtils;
import com.cz365.qhb.utils.WeChatApiHolder;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 将该app注册到微信
        WeChatApiHolder.api = WXAPIFactory.createWXAPI(context, null);
        WeChatApiHolder.api.registerApp("YOUR_WECHAT_APP_ID");
        LogUtils.debug("AppRegister-onReceive");
    }
}
