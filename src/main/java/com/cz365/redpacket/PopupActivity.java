/*
 * Creates an interstitial ad when the activity starts, hands its events to PopupAdListener and
 * starts loading it. The activity sets no layout of its own.
 */
package com.cz365.redpacket;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mobads.InterstitialAd;

public class PopupActivity extends Activity {

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this, "YOUR_POPUP_AD_ID");
        interstitialAd.setListener(new PopupAdListener(this));
        interstitialAd.loadAd();
    }
}
