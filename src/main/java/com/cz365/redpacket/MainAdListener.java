/*
 * Acts only when a banner is shown, by asking MainActivity to display it; every other ad callback
 * is ignored.
 */
package com.cz365.redpacket;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

class MainAdListener implements AdViewListener {
    final MainActivity mainActivity;

    MainAdListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void onAdSwitch() {
    }

    public void onAdShow(JSONObject info) {
        // Posted through runOnUiThread so showBanner updates views on the UI thread, whichever
        // thread delivers the callback.
        this.mainActivity.runOnUiThread(new MainAdShowRunnable(this));
    }

    public void onAdReady(AdView adView) {
    }

    public void onAdFailed(String reason) {
    }

    public void onAdClick(JSONObject info) {
    }
}
