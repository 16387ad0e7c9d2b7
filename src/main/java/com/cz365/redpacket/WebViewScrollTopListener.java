package com.cz365.redpacket;

import android.view.View;

import com.cz365.qhb.utils.DoubleTapRelativeLayout;

class WebViewScrollTopListener implements DoubleTapRelativeLayout.OnDoubleTapListener {
    final BaseActivity webViewActivity;

    WebViewScrollTopListener(BaseActivity activity) {
        this.webViewActivity = activity;
    }

    @Override
    public void onDoubleTap2(View v) {
        if (this.webViewActivity.webView != null && this.webViewActivity.webView.getScrollY() + this.webViewActivity.webView.getHeight() > this.webViewActivity.webView.getHeight()) {
            this.webViewActivity.webView.scrollTo(0, 0);
        }
    }
}
