/*
 * Calls UpdateChecker.resetChecking every time the dialog it is attached to is dismissed, whether
 * by a button, the back key or code.
 */
package com.cz365.redpacket;

import android.content.DialogInterface;

import com.cz365.qhb.utils.UpdateChecker;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity.DialogHandler owner;

    DialogDismissListener(MainActivity.DialogHandler handler) {
        this.owner = handler;
    }

    public void onDismiss(DialogInterface dialog) {
        UpdateChecker.resetChecking();
    }
}
