/*
 * Shows the interstitial as soon as it is ready, and finishes PopupActivity on failure, dismissal
 * or click, so the activity lasts only as long as the ad.
 */
package com.cz365.redpacket;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

class PopupAdListener implements InterstitialAdListener {
    final PopupActivity popupActivity;

    PopupAdListener(PopupActivity activity) {
        this.popupActivity = activity;
    }

    public void onAdReady() {
        // showAd takes the activity as the host for the ad.
        this.popupActivity.interstitialAd.showAd(this.popupActivity);
    }

    public void onAdPresent() {
    }

    public void onAdFailed(String reason) {
        this.popupActivity.finish();
    }

    public void onAdDismissed() {
        this.popupActivity.finish();
    }

    public void onAdClick(InterstitialAd ad) {
        this.popupActivity.finish();
    }
}
