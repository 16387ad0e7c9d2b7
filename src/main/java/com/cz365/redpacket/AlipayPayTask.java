/*
 * Runs an Alipay payment for the given order string and hands the raw result string to
 * BaseActivity's handler as message 1.
 */
package com.cz365.redpacket;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final BaseActivity baseActivity;
    final Activity payActivity;
    final String payInfo;

    AlipayPayTask(BaseActivity activity, Activity payActivity, String payInfo) {
        this.baseActivity = activity;
        this.payActivity = payActivity;
        this.payInfo = payInfo;
    }

    public void run() {
        // PayTask.pay blocks until the payment flow ends, so run must be called off the UI thread.
        String result = new PayTask(this.payActivity).pay(this.payInfo);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.baseActivity.handler.sendMessage(message);
    }
}
