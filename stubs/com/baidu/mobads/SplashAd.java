/** Stand-in for Baidu ads' SplashAd: no ad is ever served here. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    /**
     * Always fails, unlike Baidu's SplashAd, which can serve ads.
     */
    public SplashAd(Context context, ViewGroup adsParent, SplashAdListener listener, String adPlaceId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed("no ad");
            }
        });
    }
}
