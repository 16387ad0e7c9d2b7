/*
 * Forwards a payment result code to BaseActivity's handler as message 12, with the state code
 * boxed in obj; the signature and error text are dropped.
 */
package com.cz365.redpacket;

import android.os.Message;

import com.fentenix.interfaces.callback.IPayResultCallback;

class PayResultCallback implements IPayResultCallback {
    final BaseActivity baseActivity;

    PayResultCallback(BaseActivity activity) {
        this.baseActivity = activity;
    }

    public void onPayResult(int statecode, String signvalue, String errormsg) {
        Message msg = new Message();
        msg.what = 12;
        msg.obj = Integer.valueOf(statecode);
        // The result is delivered only when the handler exists.
        if (this.baseActivity.handler != null) {
            this.baseActivity.handler.sendMessage(msg);
        }
    }
}
