package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for UnionPay's pay activity (billing SDK, not rebuilt): finishes at once with
 * pay_result, "fail" unless a test sets another.
 */
public class PayActivity extends Activity {
    public static String payResult = "fail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
        finish();
    }
}
