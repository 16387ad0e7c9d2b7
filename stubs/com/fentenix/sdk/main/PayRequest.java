/** Stand-in for the FenteNix billing SDK's PayRequest: FenteNix is not on this machine. */
package com.fentenix.sdk.main;

public class PayRequest {
    String params;
    int ignoreLast;

    public PayRequest(String params) {
        this.params = params;
    }

    public void setIgnoreLast(int ignoreLast) {
        this.ignoreLast = ignoreLast;
    }
}
