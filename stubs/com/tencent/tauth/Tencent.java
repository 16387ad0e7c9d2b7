/** Stand-in for the QQ SDK's Tencent: QQ is not on this machine, so shares are only kept. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static String lastTarget;
    public static Bundle lastParams;
    public static IUiListener lastListener;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        keep("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        keep("qzone", params, listener);
    }

    /**
     * Unlike the QQ SDK, shares never open QQ or call the listener back; they are only stored.
     */
    private static void keep(String target, Bundle params, IUiListener listener) {
        lastTarget = target;
        lastParams = params;
        lastListener = listener;
    }
}
