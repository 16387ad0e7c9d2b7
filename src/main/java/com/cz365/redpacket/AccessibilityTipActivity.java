/*
 * Shows a tip screen that slides up when it opens and slides down when it closes, whether it is
 * closed by Back or by the OK button.
 */
package com.cz365.redpacket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class AccessibilityTipActivity extends Activity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down_info);
    }

    public void onButtonOK(View view) {
        // finish() runs first so that the exit animation set next applies to this activity as it
        // closes.
        finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessability_tips);
        overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);
    }

}
