/*
 * Dialog click handler: when isCharge() is false, it sets ignoreLast to 1, restarts payment with
 * the same request and activity, then always closes the dialog.
 */
package com.fentenix.sdk.main;

import android.app.Activity;
import android.content.DialogInterface;

class SDKMain$7
  implements DialogInterface.OnClickListener
{
  final SDKMain sdkMain;
  final Activity activity;

  SDKMain$7(SDKMain paramSDKMain, Activity paramActivity)
  {
    sdkMain = paramSDKMain;
    activity = paramActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (!sdkMain.isCharge()) {
      sdkMain.ignoreLast = 1;
      sdkMain.payRequest.setIgnoreLast(sdkMain.ignoreLast);
      sdkMain.reStartPay(sdkMain.payRequest, activity, false);
    }
    // Reached on every click, whether or not payment restarted.
    paramDialogInterface.dismiss();
    paramDialogInterface.cancel();
  }
}
