// Stand-in for the payment SDK's screen: answers at once with the result Pingpp holds.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", Pingpp.payResult);
        data.putExtra("error_msg", "fail".equals(Pingpp.payResult) ? "no payment service" : "");
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
