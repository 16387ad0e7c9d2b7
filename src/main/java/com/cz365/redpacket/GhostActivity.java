/*
 * The receiver is created and registered in onCreate and unregistered in onDestroy, so it listens
 * for screen-on only while this activity exists.
 */
package com.cz365.redpacket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 注册亮屏广播接收器
 */
public class GhostActivity extends Activity {

	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		mReceiver = new ScreenOnReceiver(this);
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
