// Stand-in for Alipay's PayTask. Alipay can't run here: every payment ends unpaid, reported in
// Alipay's result form with status 6001 (the user left the payment).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like the real one; call off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
