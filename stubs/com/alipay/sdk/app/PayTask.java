/** Stand-in for Alipay's PayTask: Alipay is not on this machine, so it answers unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String status = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo, unlike Alipay's PayTask, which runs the payment.
     */
    public String pay(String orderInfo) {
        String memo = "6001".equals(status) ? "用户中途取消" : "";
        return "resultStatus={" + status + "};result={};memo={" + memo + "}";
    }

    public static void setResultStatus(String status) {
        PayTask.status = status;
    }
}
