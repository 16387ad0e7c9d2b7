/** Stand-in for the FenteNix billing SDK's FenteNix entry point: FenteNix is not on this machine. */
package com.fentenix.sdk.main;

import android.app.Activity;
import com.fentenix.interfaces.callback.IPayResultCallback;

public class FenteNix {
    public static void startPay(Activity activity, String params, IPayResultCallback callback) {
        new SDKMain(new PayRequest(params), callback).showPayDialog(activity);
    }
}
