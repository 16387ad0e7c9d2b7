/** Stand-in for the QQ SDK's UiError: QQ is not on this machine. */
package com.tencent.tauth;

public class UiError {
    /**
     * The arguments are dropped here, while the QQ SDK's UiError keeps them in public fields.
     */
    public UiError(int errorCode, String errorMessage, String errorDetail) {
    }
}
