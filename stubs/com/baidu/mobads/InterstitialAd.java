/** Stand-in for Baidu ads' InterstitialAd: no ad is ever served here. */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailed("no ad");
            }
        });
    }

    /**
     * Empty, unlike Baidu's, which displays a loaded interstitial.
     */
    public void showAd(Activity activity) {
    }
}
