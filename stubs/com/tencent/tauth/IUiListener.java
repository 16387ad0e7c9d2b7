/** Stand-in for the QQ SDK's IUiListener: QQ is not on this machine. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
