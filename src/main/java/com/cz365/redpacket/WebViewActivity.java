/*
 * Shows a page in the shared web view. The title and URL come from intent extras, and no dialog
 * handler is given. A double tap on the action bar goes to WebViewScrollTopListener.
 */
package com.cz365.redpacket;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cz365.qhb.utils.DoubleTapRelativeLayout;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initWebView(new JsBridge(), null);
        ((TextView) findViewById(R.id.wv_title)).setText(getIntent().getStringExtra("title"));
        this.currentUrl = getIntent().getStringExtra("url");
        this.webView.loadUrl(this.currentUrl);
        ((DoubleTapRelativeLayout) findViewById(R.id.actionbar)).setDoubleTapListener(new WebViewScrollTopListener(this));
    }

    public void onRefresh(View view) {
        reloadPage();
    }

    public void performBack(View view) {
        finish();
    }
}
