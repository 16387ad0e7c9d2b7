/** Stand-in for the FenteNix billing SDK's IPayResultCallback: FenteNix is not on this machine. */
package com.fentenix.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signvalue, String resultInfo);
}
