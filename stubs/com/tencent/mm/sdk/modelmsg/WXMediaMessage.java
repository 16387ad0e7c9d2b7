/** Stand-in for the WeChat SDK's WXMediaMessage: WeChat is not on this machine. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject object) {
        this.mediaObject = object;
    }

    public interface IMediaObject {
    }
}
