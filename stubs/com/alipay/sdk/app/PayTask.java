// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here).
// It takes the signed order string and answers as a user who did not pay (6001, cancelled);
// only a test's own call to setResultStatus makes it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String resultStatus = "6001";
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }

    // no Alipay account on this device
    public boolean checkAccountIfExist() {
        return false;
    }
}
