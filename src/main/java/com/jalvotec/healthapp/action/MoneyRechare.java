/*
 * Pays for one recharge tier through the Pingpp SDK in two server steps tied together by `action`
 * and `order_id`. Tapping a channel sets action to charge and asks the server for a charge. The
 * handler stores its orderNo and hands the charge to Pingpp.createPayment, whose outcome comes
 * back in onActivityResult. A client-side success switches action to check and asks the server to
 * verify order_id. Only a confirmed order ends in showMsg("success"), whose OK button sets
 * RESULT_OK and finishes, so the caller closes as well.
 */
package com.jalvotec.healthapp.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.objects.RechageObject;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.IPUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;

public class MoneyRechare extends BActivity implements View.OnClickListener {

    /**
     * The current `action` tells the handler whether a SUCCESS reply is a charge or an order
     * check.
     */
    private static final int ACTION_CHARGE = 0X2020;   //获取充值凭证
    private static final int ACTION_CHECK = 0X2021;    //检验是否成功

    private TextView textView_title;

    private LinearLayout layout_wx_pay;
    private LinearLayout layout_rechage_alipay;

    private ImageView imageView_back;

    private int action = ACTION_CHARGE;

    private TextView textView;

    private RechageObject rechageObject;

    /**
     * Set from the charge reply before payment starts, and read by the verification request after
     * Pingpp returns.
     */
    private String order_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_money_rechage);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Stays null when no extras arrive; initView then leaves the amount text empty.
                rechageObject = (RechageObject) bundle.getSerializable("item");
            }
        } else {
            showToast(getString(R.string.error_intent));
            finish();
        }


        initView();
    }

    /**
     * 加载UI控件
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_title = (TextView) findViewById(R.id.textview_constance_title);
        textView_title.setText(getString(R.string.title_recharg));
        imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
        layout_wx_pay = (LinearLayout) findViewById(R.id.layout_rechage_weixin);
        layout_wx_pay.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.textview_rechage_value);
        if (rechageObject != null)
            textView.setText(rechageObject.getRecharge_amount()+getString(R.string.rmb));

        layout_rechage_alipay = (LinearLayout) findViewById(R.id.layout_rechage_alipay);
        layout_rechage_alipay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取 charge
     */
    private void getCharge(String from) {
        showRequestDialog();
        // Sends the user's id and token, the tier id, the channel string ("wx" or "alipay") and
        // the device's local IP; the reply goes to `handler`.
        MyPostRequest.getChargeOrCreateOrder_Ping(MyShareSp.getId(), MyShareSp.getToken(), rechageObject.getId(), from, IPUtils.getLocalIpAddress(), "", handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_rechage_weixin:
                // Set before the request because the handler reads `action` only when the reply
                // arrives.
                action = ACTION_CHARGE;
                getCharge("wx");
                break;
            case R.id.layout_rechage_alipay:
                action = ACTION_CHARGE;
                getCharge("alipay");
                break;
            case R.id.imageview_constance_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismisses the progress dialog that the handler showed just before calling
        // Pingpp.createPayment.
        dismissRequestDialog();
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // Pingpp reports its outcome as the string extra "pay_result"; the error and extra
                // messages are only logged.
                String result = data.getExtras().getString("pay_result");

                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                Log.e("result", errorMsg + "," + extraMsg);
                // A result without "success" goes straight to showMsg. A success result does not
                // finish the screen; it starts a server check of order_id instead.
                if (!result.contains("success")) showMsg(result);
                else {

                    action = ACTION_CHECK;
                    showRequestDialog();
                    MyPostRequest.getCheckPingOrderIsActivity(order_id, handler);
                }
            }
        }

    }


    /**
     * Maps the result text to a string resource by substring, testing "fail", "cancel", "success"
     * and "invalid" in that order. For example, "cancel" shows ping_cancel, and text matching none
     * of them is shown as it is.
     */
    private void showMsg(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String str = title;
        if (title.contains("fail")) {
            str = getString(R.string.ping_fail);
        } else if (title.contains("cancel")) {
            str = getString(R.string.ping_cancel);
        } else if (title.contains("success")) {
            str = getString(R.string.ping_success);
        } else if (str.contains("invalid")) {
            str = getString(R.string.ping_error_plaus);
        }

        builder.setMessage(str);
        builder.setTitle(getString(R.string.alert));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only a success result sets RESULT_OK and finishes, which makes
                // MoneyPackageActivity finish in its onActivityResult.
                if (title.contains("success")) {
                    setResult(RESULT_OK);
                    MoneyRechare.this.finish();
                }
            }
        });
        builder.create().show();
    }


    /**
     * Runs for both request kinds; the dialog is dismissed first, and `action` selects how
     * error_code is read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            JSONObject json;
            int error_code = 0;
            dismissRequestDialog();
            Debug.i(result);

            switch (msg.what) {
                case MyContenValues.ERROR_UNNETWORK:
                    error_UnNetWork();
                    break;
                case MyContenValues.ERROR:
                    error_Request();
                    break;
                case MyContenValues.SUCCESS:
                    try {
                        json = new JSONObject(result);
                        error_code = json.getInt("error_code");
                        if (action == ACTION_CHARGE) {
                            if (error_code == 0) {
                                JSONObject data = json.getJSONObject("data");
                                // orderNo is stored before the payment starts so that the check
                                // after Pingpp returns can name the order.
                                order_id = data.getJSONObject("charge").getString("orderNo");
                                String charge = data.getJSONObject("charge").toString();
                                // This dialog stays visible during payment and is dismissed in
                                // onActivityResult.
                                showRequestDialog();
                                Pingpp.enableDebugLog(true);
                                Pingpp.createPayment(MoneyRechare.this, charge);

                            } else {
                                showToast(ErrorCodeResult.getCheckCharge(error_code, MoneyRechare.this));
                            }
                        } else if (action == ACTION_CHECK) {
                            if (error_code == 0) {
                                // Passing "success" makes showMsg display ping_success and close
                                // with RESULT_OK when OK is tapped.
                                showMsg("success");
                            } else {
                                showToast(ErrorCodeResult.getCheckOrderNoByPingPay(error_code, MoneyRechare.this));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

    };

}
