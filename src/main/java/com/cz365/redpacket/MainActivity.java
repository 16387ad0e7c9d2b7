/*
 * Home screen. onCreate registers the app through AppRegister and sets up the web view with a
 * JsBridge and a DialogHandler on the main looper. It may run the startup settings and add a
 * banner ad, then loads the home page and starts an update check that answers through the same
 * handler. DialogHandler turns message 10 into an update dialog and message 11 into a no-disturb
 * dialog; other codes go to the base handler. The static statusChanged flag makes the next
 * onResume reload the page.
 */
package com.cz365.redpacket;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.cz365.pay.wechat.AppRegister;
import com.cz365.qhb.utils.PrefsUtils;
import com.cz365.qhb.utils.UpdateChecker;
import com.cz365.qhb.utils.UpdateDialog;

public class MainActivity extends BaseActivity {

    /**
     * Static and package-visible, so code elsewhere in the package can set it while this activity
     * is paused; refreshUi clears it.
     */
    static boolean statusChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new AppRegister().onReceive(this, getIntent());
        DialogHandler dialogHandler = new DialogHandler(Looper.getMainLooper());
        initWebView(new JsBridge(), dialogHandler);
        // userId is inherited. A missing UID reads as empty, which triggers the startup settings
        // below.
        userId = PrefsUtils.getString(this, "UID");
        if (TextUtils.isEmpty(userId)) {
            // runOnUiThread runs the task at once here because onCreate is already on the UI
            // thread, so it finishes before the ad and the page load.
            runOnUiThread(new MainStartupSettingsRunnable(this));
        }
        // Ads are shown unless disable_ads is true; a missing key reads as false.
        if (!PrefsUtils.getBoolean(this, "disable_ads")) {
            AdView adView = new AdView(this);
            adView.setListener(new MainAdListener(this));
            ((FrameLayout) findViewById(R.id.banner_container)).addView(adView);
        }
        this.currentUrl = getString(R.string.home_url);
        this.webView.loadUrl(this.currentUrl);
        UpdateChecker.checkUpdate(this, dialogHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statusChanged) {
            runOnUiThread(new MainRefreshRunnable(this));
        }
    }

    final void refreshUi() {
        // Cleared here, so one marked change causes only one reload.
        statusChanged = false;
        reloadPage();
    }

    final void showBanner() {
        findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
    }

    class DialogHandler extends MessageHandler {
        DialogHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    UpdateDialog dialog = new UpdateDialog(MainActivity.this, (UpdateChecker.UpdateInfo) msg.obj);
                    // The dismiss listener is given this handler, so closing the dialog can report
                    // back through it.
                    dialog.setOnDismissListener(new DialogDismissListener(this));
                    dialog.show();
                    break;
                case 11:
                    new NoDisturbDialog(MainActivity.this).show();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
