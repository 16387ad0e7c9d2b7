/*
 * Shares a link with a title, summary and image to QQ or Qzone through the Tencent SDK, creating
 * one static Tencent instance on first use. Each share gets its own ShareListener. On success it
 * sends message 9, carrying the caller's callback string, to the given Handler.
 */
package com.cz365.qhb.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class TencentShareHelper {

    private static Tencent tencent;

    private static Tencent getTencent(Activity activity) {
        if (tencent == null) {
            // The application context is used so the shared instance does not keep the first
            // activity alive.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }
        return tencent;
    }

    /**
     * QQ and Qzone shares both build their parameters here, so a key change applies to both.
     */
    private static Bundle shareParams(String title, String summary, String url, String imageUrl) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        return params;
    }

    public static void shareToQQ(Handler handler, Activity activity, String title, String summary,
                                 String url, String imageUrl, String callback) {
        getTencent(activity).shareToQQ(activity, shareParams(title, summary, url, imageUrl),
                new ShareListener(handler, callback));
    }

    public static void shareToQzone(Handler handler, Activity activity, String title, String summary,
                                    String url, String imageUrl, String callback) {
        getTencent(activity).shareToQzone(activity, shareParams(title, summary, url, imageUrl),
                new ShareListener(handler, callback));
    }

    // 分享完成后回调页面，同微信分享的消息8
    static class ShareListener implements IUiListener {
        final Handler handler;
        final String callback;

        ShareListener(Handler handler, String callback) {
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void onComplete(Object response) {
            Message msg = new Message();
            msg.what = 9;
            msg.obj = callback;
            // A null handler drops the message, so the callback never runs.
            if (handler != null)
                handler.sendMessage(msg);
        }

        /**
         * Errors and cancellation send nothing; the callback runs only after a completed share.
         */
        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }
    }
}
