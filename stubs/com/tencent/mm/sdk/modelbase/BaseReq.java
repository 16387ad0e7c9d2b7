/** Stand-in for the WeChat SDK's BaseReq: WeChat is not on this machine. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
