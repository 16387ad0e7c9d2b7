/** Stand-in for the FenteNix billing SDK's SDKMain: the FenteNix pay service is not on this machine. */
package com.fentenix.sdk.main;

import android.app.Activity;
import android.app.AlertDialog;
import com.fentenix.interfaces.callback.IPayResultCallback;

public class SDKMain {
    public static final int PAY_FAILED = -1;

    private static boolean charge;

    int ignoreLast;
    PayRequest payRequest;
    IPayResultCallback callback;

    SDKMain(PayRequest request, IPayResultCallback callback) {
        this.payRequest = request;
        this.callback = callback;
    }

    public static void setCharge(boolean value) {
        charge = value;
    }

    boolean isCharge() {
        return charge;
    }

    void showPayDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("FenteNix 支付")
                .setMessage("FenteNix 支付服务不在此设备上，确认后重新发起支付")
                .setPositiveButton("确认", new SDKMain$7(this, activity))
                .show();
    }

    void reStartPay(PayRequest request, Activity activity, boolean showDialog) {
        if (showDialog) {
            showPayDialog(activity);
            return;
        }
        callback.onPayResult(PAY_FAILED, null, "FenteNix 支付服务不在此设备上，未支付");
    }
}
