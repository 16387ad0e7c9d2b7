/*
 * Shows a web page using the shared WebView setup from BaseActivity, with a frame of buttons below
 * it. The Go button launches a named app if it is installed; otherwise it swaps the buttons for a
 * download progress bar and starts ApkDownloadTask on its own thread. The page title and URL come
 * in as intent extras. The refresh button spins through the refresh hooks overridden here.
 * ApkDownloadTask and DownloadHandler are both built with this activity, and they share apkPath,
 * progress, progressBar and cancelled with it through package-private fields.
 */
package com.cz365.redpacket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz365.qhb.utils.DoubleTapRelativeLayout;

import java.io.File;

public class AntiBlockingActivity extends BaseActivity {

    static String mobileSafeTag = "360mobilesafe";

    /**
     * installApk reads this path, and nothing in this class sets it, so it must be filled in
     * before installApk runs or new File(null) throws.
     */
    String apkPath;
    Handler downloadHandler = new DownloadHandler(this);
    boolean cancelled = false;
    int progress;
    ProgressBar progressBar;
    private String title;
    private String url;

    private Runnable downloadTask = new ApkDownloadTask(this);

    /**
     * Replaces whatever is in buttons_frame with the anti-blocking buttons; removeAllViews keeps
     * repeated calls from stacking layouts.
     */
    final void showAntiBlockingButtons() {
        FrameLayout frame = (FrameLayout) findViewById(R.id.buttons_frame);
        frame.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.antiblocking_buttons, frame, true);
    }

    final void installApk() {
        File file = new File(this.apkPath);
        // Does nothing when the file is absent, so no installer opens.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("file://" + file.toString());
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * The progress_bar lookup works only after the download layout is inflated into the frame.
     * progress is reset to 0 before the worker thread starts.
     */
    private void startDownload() {
        FrameLayout frame = (FrameLayout) findViewById(R.id.buttons_frame);
        frame.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.update_downloading, frame, true);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.progress = 0;
        new Thread(this.downloadTask).start();
    }

    @Override
    protected void onRefreshAnimationStart() {
        ImageButton buttonRefresh = (ImageButton) findViewById(R.id.btn_refresh);
        // Three full turns (1080 degrees) about the button's centre every 1500 ms gives a steady
        // 720 degrees per second, and it repeats until clearAnimation.
        RotateAnimation ra = new RotateAnimation(0.0f, 1080.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1500);
        ra.setInterpolator(new LinearInterpolator());
        ra.setRepeatMode(Animation.RESTART);
        ra.setRepeatCount(Animation.INFINITE);
        buttonRefresh.startAnimation(ra);
    }

    @Override
    protected void onRefreshAnimationStop() {
        findViewById(R.id.btn_refresh).clearAnimation();
    }

    public void onButtonGo(View view) {
        // A null launch intent means the package is not installed or has no launcher entry, and
        // that case selects the download path.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.qihoo360.mobilesafe");
        if (intent != null) {
            startActivity(intent);
        } else {
            startDownload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_blocking);
        initWebView(new JsBridge(), null);
        showAntiBlockingButtons();
        // No page is loaded unless the intent carries extras; without them, title and url stay
        // null.
        Bundle b = getIntent().getExtras();
        if (b != null && !b.isEmpty()) {
            this.title = b.getString("title");
            this.url = b.getString("url");
            ((TextView) findViewById(R.id.wv_title)).setText(this.title);
            // reloadPage and pull-to-refresh load currentUrl again.
            this.currentUrl = this.url;
            this.webView.loadUrl(this.currentUrl);
        }
        ((DoubleTapRelativeLayout) findViewById(R.id.actionbar)).setDoubleTapListener(new WebViewScrollTopListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Back finishes the activity and consumes the event, so the WebView's page history
                // is not walked back.
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The INFINITE spin ends only on clearAnimation, so it is stopped here when the screen is
        // left.
        findViewById(R.id.btn_refresh).clearAnimation();
    }

    public void onRefresh(View view) {
        reloadPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Goes straight to the default back handling and skips the onKeyDown override.
     */
    public void performBack(View view) {
        super.onBackPressed();
    }
}
