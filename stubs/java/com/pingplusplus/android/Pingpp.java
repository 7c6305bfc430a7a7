// Stand-in for the payment SDK. Like the real one it starts PaymentActivity for a result, which
// comes back to the caller's onActivityResult under REQUEST_CODE_PAYMENT with "pay_result". There
// is no payment service here: the answer is "fail" (unpaid).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 100;
    static String payResult = "fail";

    public static void enableDebugLog(boolean debug) {
        PingppLog.DEBUG = debug;
    }

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("charge", charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
