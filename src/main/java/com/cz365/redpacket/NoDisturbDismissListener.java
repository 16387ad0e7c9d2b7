/*
 * When NoDisturbDialog is dismissed, broadcasts through DeviceUtils that settings changed, using
 * the dialog's activity as context. Nothing is sent if that activity is null.
 */
package com.cz365.redpacket;

import android.content.DialogInterface;

import com.cz365.qhb.utils.DeviceUtils;

class NoDisturbDismissListener implements DialogInterface.OnDismissListener {
    final NoDisturbDialog dialog;

    NoDisturbDismissListener(NoDisturbDialog noDisturbDialog) {
        this.dialog = noDisturbDialog;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        if (this.dialog.activity != null) {
            DeviceUtils.sendSettingsChangedBroadcast(this.dialog.activity);
        }
    }
}
