/*
 * Shared base for screens built around a JavaScript-enabled WebView. Subclasses must call
 * initWebView after setContentView, because it looks up the WebView, pull-to-refresh layout and
 * progress bar by id, attaches the bridge, and sets up a Handler. Page script calls JsBridge
 * methods, exposed as "android", to start payments, logins, shares, settings screens and other
 * apps. The Handler receives Messages from those flows and turns each message code into a
 * javascript: call back into the page. currentUrl, which subclasses set, is what a refresh
 * reloads.
 */
package com.cz365.redpacket;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cz365.pay.alipay.PayResult;
import com.cz365.qhb.utils.DeviceUtils;
import com.cz365.qhb.utils.LogUtils;
import com.cz365.qhb.utils.PrefsUtils;
import com.cz365.qhb.utils.TencentShareHelper;
import com.cz365.qhb.wxapi.WXEntryActivity;
import com.cz365.qhb.wxapi.WXPayEntryActivity;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.sdk.main.FenteNix;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so the id stored by saveUserId is visible to every activity in the process as well
     * as being persisted.
     */
    public static String userId;
	protected Handler handler;
	protected String currentUrl;
	private SystemBarTintManager tintManager;
	SwipeRefreshLayout swipeRefresh;
	ProgressBar progressBar;
	public WebView webView;
	private IPayResultCallback payCallback = new PayResultCallback(this);

	void loadWxLogin(JSONObject response) {

		try {
			String openId = response.getString("openid");
			// The hash covers the openid plus a fixed salt. A response without openid throws
			// JSONException, and then nothing is sent to the page.
			String md5 = DeviceUtils.md5(openId
					+ "YOUR_LOGIN_SALT");
			// URL-encoding the JSON turns quotes into percent escapes, so the response cannot
			// break out of the quoted javascript: argument.
			String json = URLEncoder.encode(response.toString());
			if (json != null)
				webView.loadUrl("javascript:wxlogin('" + json + "', '" + md5 + "')");
		} catch (JSONException ex) {
		}
	}

	@TargetApi(19)
	private void setupStatusBarTint() {
		// Tinting applies only on API 19 and up; on older versions tintManager stays null.
		if (Build.VERSION.SDK_INT >= 19) {
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(this.getResources().getColor(
							R.color.app_main_color));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	private void openExternalUri(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// Any failure, such as no app handling the URI, is swallowed, and the page gets no
			// error.
			this.startActivity(intent);
		} catch (Exception ex) {
		}
	}

	/**
	 * Appends the key to a fixed QQ join-group URI and returns whether an activity could be
	 * started; the JsBridge caller ignores this result.
	 */
	private boolean joinQqGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		boolean ret = false;
		try {
			this.startActivity(intent);
			ret = true;
		} catch (Exception ex) {
		}
		return ret;
	}

	// 关闭VIP相关的设置；关闭去广告或免打扰时通知设置变更
	void applyStartupSettings() {
		// Only disable_ads and do_not_disturb set changed. For example, if only qhb_accelerate was
		// on, it is cleared and no broadcast is sent.
		boolean changed = false;
		if (PrefsUtils.getBoolean(this, "disable_ads")) {
			PrefsUtils.putBoolean(this, "disable_ads", false);
			changed = true;
		}
		if (PrefsUtils.getBoolean(this, "qhb_accelerate")) {
			PrefsUtils.putBoolean(this, "qhb_accelerate", false);
		}
		if (PrefsUtils.getBoolean(this, "qhb_choose_max")) {
			PrefsUtils.putBoolean(this, "qhb_choose_max", false);
		}
		if (PrefsUtils.getBoolean(this, "qhb_choose_min")) {
			PrefsUtils.putBoolean(this, "qhb_choose_min", false);
		}
		if (PrefsUtils.getBoolean(this, "qhb_choose_medium")) {
			PrefsUtils.putBoolean(this, "qhb_choose_medium", false);
		}
		if (PrefsUtils.getBoolean(this, "do_not_disturb")) {
			PrefsUtils.putBoolean(this, "do_not_disturb", false);
			changed = true;
		}
		if (changed) {
			DeviceUtils.sendSettingsChangedBroadcast(this);
		}
	}

	/**
	 * Every id looked up here must exist in the subclass layout, or the first call on the missing
	 * view throws NullPointerException.
	 */
	protected void initWebView(JsBridge jsBridge, Handler handler) {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.app_main_color);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebChromeClient(new BaseChromeClient(this));
		webView.setWebViewClient(new BaseWebViewClient(this));

		// Page script reaches the bridge under the name android, for example android.alipay(info).
		webView.addJavascriptInterface(jsBridge, "android");
		webView.getSettings().setUserAgentString(
				DeviceUtils.getUserAgent(this));
		// A handler passed in replaces MessageHandler entirely, so it must deal with the message
		// codes itself.
		if (handler != null) {
			this.handler = handler;
		} else {
			// Bound to the main looper, so handleMessage runs on the UI thread and may touch the
			// WebView whichever thread sent the message.
			this.handler = new MessageHandler(Looper.getMainLooper());
		}
		this.setupStatusBarTint();
	}

	public void startAlipay(String payInfo) {
		// Runs AlipayPayTask on a new thread so the UI thread is not blocked while it works.
		AlipayPayTask payThread = new AlipayPayTask(this, this, payInfo);
		new Thread(payThread).start();
	}

	/**
	 * Empty hooks for subclasses to show or hide a loading indicator; AntiBlockingActivity spins
	 * its refresh button in them.
	 */
	protected void onRefreshAnimationStart() {
	}

	protected void onRefreshAnimationStop() {
	}

	// 启动iAppPay进行支付
	protected void startFenteNix(String transId) {
		// The transaction id is joined into a query-style string; for example, transId 123 gives
		// transid=123&appid=... The outcome is reported to payCallback.
		String payParams = "transid=" + transId + "&appid=YOUR_FENTENIX_APP_ID";
		FenteNix.startPay(this, payParams, payCallback);
	}

	/**
	 * Keeps the id both in the static field and in preferences under UID, then broadcasts a
	 * settings change so listeners can pick up the new id.
	 */
	protected void saveUserId(String uuid) {
		BaseActivity.userId = uuid;
		PrefsUtils.putString(this, "UID", BaseActivity.userId);
		DeviceUtils.sendSettingsChangedBroadcast(this);
	}

	protected void reloadPage() {
		this.webView.loadUrl(this.currentUrl);
	}

	protected void refreshMainView() {
		// Only raises the static MainActivity.statusChanged flag; no view is refreshed here.
		MainActivity.statusChanged = true;
	}

	/**
	 * Pull-to-refresh on swipeRefresh reloads currentUrl.
	 */
	@Override
	public void onRefresh() {
		reloadPage();
	}

	/**
	 * WebView calls these methods on a background thread, not the UI thread, so UI work is posted
	 * through runOnUiThread or handler.
	 */
	public class JsBridge {
		final BaseActivity baseActivity = BaseActivity.this;

		// 非VIP时，清除VIP相关的设置
		@JavascriptInterface
		public void resetVIP(int vip) {
			// Any value other than 0 leaves the settings untouched.
			if (vip == 0)
				applyStartupSettings();
		}

		@JavascriptInterface
		public void refreshview(int flag) {
			// Flag 1 only marks MainActivity for refresh; any other value posts
			// BaseActivityInnerRunnable to the UI thread.
			if (flag == 1) {
				refreshMainView();
			} else {
				runOnUiThread(new BaseActivityInnerRunnable(this));
			}
		}

		@JavascriptInterface
		public void vipsettings() {
			Message msg = new Message();
			// Code 0x0B (11) has no case in MessageHandler, so it has an effect only when a
			// subclass supplied its own handler.
			msg.what = 0x0B;
			if (handler != null)
				handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void alipay(String payInfo) {
			startAlipay(payInfo);
		}

		@JavascriptInterface
		public void Open_New_Window(String url, String title) {
			// Passes title and url as the same extras that AntiBlockingActivity reads in onCreate.
			Intent intent = new Intent(BaseActivity.this, WebViewActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
		}

		@JavascriptInterface
		public void copywebtxt(String txt) {
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setPrimaryClip(ClipData.newPlainText("label", txt));
		}

		@JavascriptInterface
		public void fentenix(String transId) {
			startFenteNix(transId);
		}

		@JavascriptInterface
		public void openleleset(int op) {
			// ACTION_ACCESSIBILITY_SETTINGS
			boolean result = true;
			// Request code 39832 tags this launch for onActivityResult. The delayed tip is posted
			// only when the settings screen opened and op is 1.
			try {
				BaseActivity.this.startActivityForResult(
						new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),
						39832);
			} catch (ActivityNotFoundException ex) {
				result = false;
			}
			if (result) {
				if (op == 1) {
					runOnUiThread(new DelayedAccessibilityTipRunnable(this));
				}
			}
		}

		@JavascriptInterface
		public void wxpay(String payInfo) {
			// handler is passed on so that the payment result can be posted back to it.
			WXPayEntryActivity.pay(handler, payInfo);
		}

		@JavascriptInterface
		public void openwxlogin() {
			// Shows a wait toast before handing off to WeChat, passing handler along for the login
			// result.
			Toast.makeText(getApplicationContext(), "请稍候...",
					Toast.LENGTH_SHORT).show();
			WXEntryActivity.loginWeChat(handler);
		}

		@JavascriptInterface
		public void openwechat() {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					"com.tencent.mm");
			if (intent != null)
				startActivity(intent);
		}

		@JavascriptInterface
		public void ShareFriend(String title, String summary, String url,
								String imageUrl, String callback) {
			// ShareFriend and ShareTimeLine differ only in this last flag, false here and true
			// there; callback names the page function to run afterwards.
			WXEntryActivity.shareWebpage(handler, title, summary, url, imageUrl,
					callback, false);
		}

		@JavascriptInterface
		public void ShareTimeLine(String title, String summary, String url,
								  String imageUrl, String callback) {
			WXEntryActivity.shareWebpage(handler, title, summary, url, imageUrl,
					callback, true);
		}

		@JavascriptInterface
		public void ShareQzone(String title, String summary, String url,
							   String imageUrl, String callback) {
			TencentShareHelper.shareToQzone(handler, BaseActivity.this, title,
					summary, url, imageUrl, callback);
		}

		@JavascriptInterface
		public void ShareQQGroup(String title, String summary, String url,
								 String imageUrl, String callback) {
			TencentShareHelper.shareToQQ(handler, BaseActivity.this, title,
					summary, url, imageUrl, callback);
		}

		@JavascriptInterface
		public void advsettings(int vip) {
			Intent intent = new Intent(BaseActivity.this, SettingsActivity.class);
			// The flag travels as the string "1" or "0"; every value other than 1 becomes "0".
			intent.putExtra("vip", vip == 1 ? "1" : "0");
			startActivity(intent);
		}

		@JavascriptInterface
		public void SetUserId(String uuid) {
			saveUserId(uuid);
		}

		@JavascriptInterface
		public void startActivityUrl(String url) {
			openExternalUri(url);
		}

		@JavascriptInterface
		public void joinQQGroup(String key) {
			joinQqGroup(key);
		}
	}

	protected class MessageHandler extends Handler {
		final BaseActivity activity = BaseActivity.this;

		public MessageHandler(Looper mainLooper) {
			super(mainLooper);
		}

		/**
		 * Maps each message code to a page call. Codes 5, 6 and 7 report wxAppPayResult 0, -2 and
		 * -1. Code 12 reports the Integer in obj. Code 2 hands a user-info JSONObject to
		 * ResponseTask. Codes 8 and 9 run the function text in obj. Code 1 parses an Alipay result
		 * string. Other codes are ignored.
		 */
		@Override
		public void handleMessage(Message msg) {
			String jsCallback = "";
			switch (msg.what) {
			case 5:
				webView.loadUrl("javascript:wxAppPayResult(0)");
				break;
			case 6:
				webView.loadUrl("javascript:wxAppPayResult(-2)");
				break;
			case 7:
				webView.loadUrl("javascript:wxAppPayResult(-1)");
				break;
			case 12:
				// obj must be an Integer for this code, or the cast throws.
				int payResult = ((Integer) msg.obj).intValue();
				jsCallback = "javascript:wxAppPayResult(" + payResult + ")";
				webView.loadUrl(jsCallback);
				break;
			case 2:
				JSONObject userInfo = (JSONObject) msg.obj;
				runOnUiThread(new ResponseTask(this, userInfo));
				break;
			case 8:
			case 9:
				String callbackName = (String) msg.obj;
				// A null or empty callback name skips the call entirely, for example when a share
				// was started without a callback.
				if (callbackName != null && callbackName.length() > 0) {
					jsCallback = "javascript:" + callbackName;
					webView.loadUrl(jsCallback);
				}
				break;
			case 1:
				// The page's payResult receives only the status code string, for example '9000'.
				PayResult alipayResult = new PayResult((String) msg.obj);
				LogUtils.debug("resultInfo:" + alipayResult.getResultInfo());
				String resultStatus = alipayResult.getResultStatus();
				String callInfo = "javascript:payResult('" + resultStatus
						+ "')";
				webView.loadUrl(callInfo);
				if (TextUtils.equals(resultStatus, "9000")) {
				} else if (TextUtils.equals(resultStatus, "8000")) {
				} else {
				}
				break;
			default:
				break;
			}
		}
	}
}
