/*
 * Holds the shared WeChat API instance that the wxapi classes use.
 */
package com.cz365.qhb.utils;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeChatApiHolder {

    public static IWXAPI api;
}
