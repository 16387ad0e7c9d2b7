/*
 * Turns JavaScript alerts from the page into toasts and mirrors the page's loading progress in the
 * activity's progress bar.
 */
package com.cz365.redpacket;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cz365.qhb.utils.ToastUtils;

class BaseChromeClient extends WebChromeClient {
    final BaseActivity baseActivity;

    BaseChromeClient(BaseActivity activity) {
        this.baseActivity = activity;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ToastUtils.show(view.getContext(), message);
        // cancel closes the alert on the page side, and returning true stops the WebView from
        // showing its own dialog.
        result.cancel();
        return true;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden. Any lower value shows it again, so a new load after a finished
        // one makes it reappear.
        if (newProgress == 100) {
            this.baseActivity.progressBar.setVisibility(View.GONE);
        } else {
            if (this.baseActivity.progressBar.getVisibility() == View.GONE) {
                this.baseActivity.progressBar.setVisibility(View.VISIBLE);
            }
            this.baseActivity.progressBar.setProgress(newProgress);
        }
    }
}
