/*
 * Shows a splash ad, then opens MainActivity. launchMainIfReady launches at once when the activity
 * is in front. Otherwise it marks the launch as pending, and the next onResume performs it, with
 * inFront kept by onResume and onPause.
 */
package com.cz365.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;

public class SplashActivity extends Activity {

    private boolean inFront = false;
    private boolean launchPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashAd(this, (RelativeLayout) findViewById(R.id.adsRl), new SplashAdCallback(this), "YOUR_SPLASH_AD_ID");
        // The posted runnable runs on this thread's looper after onCreate returns.
        new Handler().post(new SplashSkipRunnable(this));
    }

    final void launchMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash, so back does not return to it.
        finish();
    }

    // 广告结束时，在前台则立即进入主界面，否则等回到前台再进入
    final void launchMainIfReady() {
        if (inFront) {
            launchMain();
        } else {
            launchPending = true;
        }
    }

    public void onSkip(View view) {
        launchMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inFront = true;
        if (launchPending) {
            launchMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inFront = false;
    }
}
