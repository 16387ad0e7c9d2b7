/*
 * Keeps all navigation inside the WebView, replaces failed loads with a bundled offline page, and
 * drives the activity's refresh indicators around each load.
 */
package com.cz365.redpacket;

import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaseWebViewClient extends WebViewClient {
    final BaseActivity baseActivity;

    BaseWebViewClient(BaseActivity activity) {
        this.baseActivity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps links in this WebView instead of handing
        // them to another app.
        view.loadUrl(url);
        return true;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.stopLoading();
        // stopLoading comes first so the failed request does not keep running behind the asset
        // page.
        view.loadUrl("file:///android_asset/no-wifi.html");
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.baseActivity.onRefreshAnimationStart();
    }

    public void onPageFinished(WebView view, String url) {
        this.baseActivity.swipeRefresh.setRefreshing(false);
        this.baseActivity.onRefreshAnimationStop();
        // Pushes cookies set during the load to persistent storage.
        CookieSyncManager.getInstance().sync();
    }
}
