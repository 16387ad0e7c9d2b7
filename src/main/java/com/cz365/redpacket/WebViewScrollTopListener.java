/*
 * Scrolls the activity's WebView back to the top on a double tap.
 */
package com.cz365.redpacket;

import android.view.View;

import com.cz365.qhb.utils.DoubleTapRelativeLayout;

class WebViewScrollTopListener implements DoubleTapRelativeLayout.OnDoubleTapListener {
    final BaseActivity activity;

    WebViewScrollTopListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleTap(View v) {
        // The height appears on both sides, so the test reduces to getScrollY() > 0. Nothing
        // happens when the view is already at the top or when there is no WebView.
        if (this.activity.webView != null && this.activity.webView.getScrollY() + this.activity.webView.getHeight() > this.activity.webView.getHeight()) {
            this.activity.webView.scrollTo(0, 0);
        }
    }
}
