/*
 * Shows the details of one order. It reads an order id, a display type and an OrderInfo from the
 * launching intent, sets the layout according to that type, and asks the server for the order
 * detail on every onResume. The detail request and the pay-again request both reply through one
 * shared Handler, so the action field records which request is in flight and decides how the reply
 * is parsed. A successful detail reply fills the text fields through setData. The main button
 * either starts a pay-again request, opens the evaluation screen, or re-books through the
 * technician or project detail screen; closing the payment screen with RESULT_CANCELED also closes
 * this one.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.autolayout.AutoLinearLayout;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.SmallRatingBar;
import com.jalvotec.healthapp.objects.OrderDetailBody;
import com.jalvotec.healthapp.objects.OrderInfo;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
import com.jalvotec.healthapp.objects.TechinicObject;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.OrderStatusUtils;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import org.json.JSONObject;

/**
 * @notes 订单详情
 */
public class OrderDetailActivity extends BActivity implements View.OnClickListener {
    /**
     * Status text and cancel reason, both filled from the server reply in setData.
     */
    TextView text_order_statis, text_order_cancel_reason;
    TextView text_order_project, textview_order_number, textview_order_time, textview_order_shop,
            textview_order_address, textview_order_jishi, textview_order_grade,
            textview_order_servicetime, textview_order_username, textview_order_telphone,
            textview_order_remark, text_order_no, textview_order_monmey, text_order_discount_money, textview_order_actually;
    /**
     * The status icon is chosen from the intent's type in initData, not from the status in the
     * server reply.
     */
    ImageView imageView_icon;
    /**
     * The button label also acts as state: setData switches it to the go_pay text when the order
     * status is 1, and onClick compares the label with that text to choose between paying and
     * evaluating.
     */
    Button button_evalute;
    /**
     * Tags stored in action. The handler compares action against them to tell which request a
     * reply belongs to.
     */
    private static final int ACTION_DETAIL = 0X101;
    private static final int ACTION_PAY = 0X103;
    /**
     * Tag of the last request sent, 0 before any request. A reply handled while it is still 0
     * matches neither branch, so it only dismisses the dialog.
     */
    private int action = 0;

    /**
     * Server-side order id taken from the last successful detail reply. getPaySecondResult sends
     * it, so it stays 0 until a detail reply has arrived.
     */
    private int order_id = 0;
    /**
     * Display mode from the intent extra "type". The values 1, 2 and 3 each pick a layout in
     * initData and a button behaviour in onClick; any other value keeps the layout's default
     * visibility and makes the main button do nothing.
     */
    private int type = 0;
    /**
     * Order id sent with the detail request.
     */
    private int id;
    private int service_item_id;
    private int therapist_id;
    AutoLinearLayout layout_cancel_reason;
    private AutoLinearLayout layout_evalute;
    /**
     * Order passed in by the caller. Evaluation and re-booking use this object, which is never
     * refreshed from the server reply.
     */
    private OrderInfo info;
    private TextView text_cancel_tag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because findViewById looks views up in
        // this layout.
        setContentView(R.layout.layout_order_detail);
        Intent intent = getIntent();
        // Without an intent or extras, the ints stay 0 and info stays null.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent.
                id = bundle.getInt("id");
                service_item_id = bundle.getInt("service_item_id");
                therapist_id = bundle.getInt("therapist_id");
                type = bundle.getInt("type");
                info = (OrderInfo) bundle.getSerializable("info");
            }
        }
        initView();
        // initData is posted so it runs later on the main thread, after onCreate has returned
        // rather than inside it.
        Handler mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    private void initView() {
        // The back area and the left title image both close the screen; the image does it through
        // onClick.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button_evalute = (Button) findViewById(R.id.button_go_evalute);
        button_evalute.setOnClickListener(this);
        imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
        text_order_evalutetime = (TextView) findViewById(R.id.text_order_evalutetime);
        text_order_evalute = (TextView) findViewById(R.id.text_order_evalute);
        layout_evalute = (AutoLinearLayout) findViewById(R.id.layout_evalute);
        srb = (SmallRatingBar) findViewById(R.id.srb_technician);
        textView_title = (TextView) findViewById(R.id.textview_constance_title);
        textView_title.setText(getResources().getString(R.string.order_detail));
        text_order_statis = (TextView) findViewById(R.id.text_order_statis);
        text_order_cancel_reason = (TextView) findViewById(R.id.text_order_cancel_reason);
        text_order_project = (TextView) findViewById(R.id.text_order_project);
        textview_order_number = (TextView) findViewById(R.id.textview_order_number);
        textview_order_time = (TextView) findViewById(R.id.textview_order_time);
        textview_order_shop = (TextView) findViewById(R.id.textview_order_shop);
        textview_order_address = (TextView) findViewById(R.id.textview_order_address);
        textview_order_jishi = (TextView) findViewById(R.id.textview_order_jishi);
        textview_order_grade = (TextView) findViewById(R.id.textview_order_grade);
        textview_order_servicetime = (TextView) findViewById(R.id.textview_order_servicetime);
        textview_order_username = (TextView) findViewById(R.id.textview_order_username);
        textview_order_telphone = (TextView) findViewById(R.id.textview_order_telphone);
        textview_order_remark = (TextView) findViewById(R.id.textview_order_remark);
        text_order_no = (TextView) findViewById(R.id.text_order_no);
        textview_order_monmey = (TextView) findViewById(R.id.textview_order_monmey);
        text_order_discount_money = (TextView) findViewById(R.id.text_order_discount_money);
        textview_order_actually = (TextView) findViewById(R.id.textview_order_actually);
        text_cancel_tag = (TextView) findViewById(R.id.text_cancel_tag);
        imageView_icon = (ImageView) findViewById(R.id.imageview_ortder_status);
        layout_cancel_reason = (AutoLinearLayout) findViewById(R.id.layout_cancel_reason);
        text_detail_start_leve = (TextView) findViewById(R.id.text_detail_start_leve);
    }

    private void initData() {
        // Sets only visibility, icon and button style for each order type; the order content comes
        // from setData once the reply arrives.
        switch (type) {
            case 1:
                // Ongoing order: no cancel block, the evaluate button is shown and the evaluation
                // block is hidden. setData may later relabel the button to go_pay.
                text_cancel_tag.setVisibility(View.GONE);
                layout_cancel_reason.setVisibility(View.GONE);
                imageView_icon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_order_running));
                button_evalute.setVisibility(View.VISIBLE);
                button_evalute.setBackgroundResource(R.drawable.go_evalute);
                layout_evalute.setVisibility(View.GONE);
                break;
            // Finished order: the evaluation block is shown and the button becomes "appoint
            // again".
            case 2:
                layout_cancel_reason.setVisibility(View.GONE);
                imageView_icon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_order_finish));
                button_evalute.setVisibility(View.VISIBLE);
                button_evalute.setBackgroundResource(R.drawable.buttom_appoint_again);
                layout_evalute.setVisibility(View.VISIBLE);
                button_evalute.setText(getString(R.string.appiont_again));
                text_cancel_tag.setVisibility(View.GONE);
                break;
            // Canceled order: the reason block and cancel tag are shown and the button is hidden.
            case 3:
                layout_cancel_reason.setVisibility(View.VISIBLE);
                imageView_icon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_order_cancel));
                button_evalute.setVisibility(View.GONE);
                layout_evalute.setVisibility(View.GONE);
                text_cancel_tag.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Called only from the handler after a reply with error_code 0. body.orderinfo is used without
     * a null check, so a reply without it throws, and the handler's catch reports that as a
     * request error.
     */
    private void setData(OrderDetailBody body) {
        // Saved for the pay-again request.
        order_id = body.orderinfo.getId();
        text_order_statis.setText(OrderStatusUtils.getOrderStatus(body.orderinfo.getStatus(), this));
        text_order_cancel_reason.setText(body.orderinfo.getCancel_reason());
        // An order not yet evaluated comes without a comment object.
        if (body.comment != null) {
            text_order_evalutetime.setText(UtilMillionTime.getTimeTens(body.comment.getCreatTime()));
            text_order_evalute.setText(body.comment.getContent());
            srb.setRating(body.comment.getStar_level());
            TextViewUtils.setText(text_detail_start_leve, StringFormatUtil.getStartValue(String.valueOf(body.comment.getStar_level())));
        }
        text_order_project.setText(body.orderinfo.getService_item_name());
        // The quantity is prefixed with "X", so 2 shows as "X2".
        TextViewUtils.setText(textview_order_number, "X" + body.orderinfo.getService_item_number());
        // Built as price, rmb suffix, "/", duration, min suffix. For example, price 98 and time 60
        // give getZeroValue("98") + rmb + "/60" + min.
        TextViewUtils.setText(textview_order_time, StringFormatUtil.getZeroValue(body.orderinfo.getService_item_price() + "") + getString(R.string.rmb) + "/" + body.orderinfo.getService_item_time() + getString(R.string.min));
        TextViewUtils.setText(textview_order_shop, body.orderinfo.getStore_name());
        TextViewUtils.setText(textview_order_address, body.orderinfo.getUser_address());
        TextViewUtils.setText(textview_order_jishi, body.orderinfo.getTherapist_name());
        TextViewUtils.setText(textview_order_grade, LeveUtis.getLever(body.orderinfo.getTherapist_grade(), this));
        TextViewUtils.setText(textview_order_servicetime, UtilMillionTime.getTimeTens(body.orderinfo.getServeTime()));
        TextViewUtils.setText(textview_order_username, body.orderinfo.getUser_name());
        TextViewUtils.setText(textview_order_telphone, body.orderinfo.getUser_mobile());
        // An empty remark shows the R.string.empty text instead. A null remark does not equal ""
        // and is passed through unchanged.
        TextViewUtils.setText(textview_order_remark, !"".equals(body.orderinfo.getUser_remark()) ? body.orderinfo.getUser_remark() : getString(R.string.empty));
        TextViewUtils.setText(text_order_no, getString(R.string._order_number_) + body.orderinfo.getOrder_no());
        TextViewUtils.setText(textview_order_monmey, StringFormatUtil.getZeroValue(body.orderinfo.getTotal_amount() + "") + getString(R.string.rmb));
        // The discount is total minus paid. For example, total 120 and paid 100 give 20, which
        // goes through getValue and is shown after a minus sign with the rmb suffix.
        TextViewUtils.setText(text_order_discount_money, "-" + StringFormatUtil.getValue(String.valueOf(body.orderinfo.getTotal_amount() - body.orderinfo.getPaid_amount())) + getString(R.string.rmb));
        TextViewUtils.setText(textview_order_actually, StringFormatUtil.getValue(body.orderinfo.getPaid_amount() + "") + getString(R.string.rmb));
        // Status 1 relabels the button, and onClick then reads that label as "pay".
        if (body.orderinfo.getStatus() == 1) {
            button_evalute.setText(getString(R.string.go_pay));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, so returning from payment or evaluation shows
        // fresh data.
        getOrderDetail();
    }

    private void getOrderDetail() {
        // action must be set before the request is sent so the reply is routed to the detail
        // branch.
        action = ACTION_DETAIL;
        showRequestDialog();
        // The user id and token come from shared preferences; id comes from the intent.
        MyPostRequest.getOrderDetail(MyShareSp.getId(), MyShareSp.getToken(), id, handler);
    }

    TextView text_detail_start_leve;
    TextView text_order_evalutetime;
    TextView text_order_evalute;
    SmallRatingBar srb;
    ImageView imageView_back;
    TextView textView_title;

    /**
     * Receives replies to both requests. It decodes msg.obj and dismisses the progress dialog for
     * every message, whatever its outcome.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Log.e("result", result);
            dismissRequestDialog();
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject json = new JSONObject(result);
                        // If error_code is missing, a JSONException is thrown and ends in the
                        // catch below.
                        int code = json.getInt("error_code");
                        if (action == ACTION_DETAIL) {
                            if (code == 0) {
                                Gson gson = new Gson();
                                // Only the "data" object is deserialized into OrderDetailBody.
                                OrderDetailBody orderDetailBody = gson.fromJson(json.getJSONObject("data").toString(), new TypeToken<OrderDetailBody>() {
                                }.getType());
                                Log.e("result", orderDetailBody.toString());
                                // The parsed body is stored in OrderDetailBody's static field
                                // before the views are filled.
                                OrderDetailBody.orderDetailBody = orderDetailBody;
                                Log.e("result", OrderDetailBody.getInstance().toString());
                                setData(orderDetailBody);
                            } else {
                                // A non-zero code is turned into a message through the
                                // order-detail error mapping.
                                showToast(ErrorCodeResult.getOrderDetailResult(code, OrderDetailActivity.this));
                            }
                        } else if (action == ACTION_PAY) {
                            if (code == 0) {
                                // On a successful pay-again reply, the whole raw reply goes to
                                // PayOffActivity as "json". Request code 10 is handled in
                                // onActivityResult.
                                Intent intent = new Intent(OrderDetailActivity.this, PayOffActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("json", result);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 10);
                            } else
                                showToast(ErrorCodeResult.getSubmitOrderProjectResult(code, OrderDetailActivity.this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        error_Request();
                    }
                    break;
                case MyContenValues.ERROR:
                    error_Request();
                    break;
                case MyContenValues.ERROR_UNNETWORK:
                    error_UnNetWork();
                    break;
            }
        }
    };

    /**
     * Uses order_id from the last detail reply and marks the pending request as a payment.
     */
    private void getPaySecondResult() {
        action = ACTION_PAY;
        showRequestDialog();
        MyPostRequest.getPayAgain(order_id, MyShareSp.getId(), MyShareSp.getToken(), handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_go_evalute:
                // Type 1: the button label decides between paying again and opening the evaluation
                // screen with info.
                if (type == 1) {
                    if (button_evalute.getText().toString().equals(getString(R.string.go_pay))) {
                        getPaySecondResult();
                    } else {
                        Intent intent = new Intent(this, NewEvaluteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", info);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (type == 2) {
                    // Type 2: when show_flag is 0, a dialog is shown and nothing else happens.
                    // Otherwise therapist_source 1 opens technician detail and 2 opens project
                    // detail; any other source does nothing.
                    if (info.getShow_flag() == 0) {
                        showDialog();
                        return;
                    }
                    if (info.getTherapist_source() == 1) {
                        IntentToView(info, 1);
                    } else if (info.getTherapist_source() == 2) {
                        IntentToView(info, 2);
                    }
                }
                break;
            case R.id.imageview_constance_left:
                finish();
                break;
        }
    }

    /**
     * @param orderInfo
     * @param type
     * @notes 重新约跳转页面
     */
    private void IntentToView(OrderInfo orderInfo, int type) {
        // The project item is built with the order's service item id for both branches but is only
        // sent on the project-detail path.
        ShopInstrduceInfo instrduceInfo = new ShopInstrduceInfo();
        ShopInstrduceInfo.ProjectItem projectItem = instrduceInfo.new ProjectItem();
        projectItem.setId(orderInfo.getService_item_id());
        if (type == 1) {
            Intent intent = new Intent(this, TechnicianDetailActivity.class);
            Bundle bundle = new Bundle();
            TechinicObject techinicObject = new TechinicObject();
            // LatestOrderTherapist is an inner class, so an enclosing TechinicObject has to be
            // created first. Only its id is set.
            TechinicObject.LatestOrderTherapist latestOrderTherapist = techinicObject.new LatestOrderTherapist();
            latestOrderTherapist.setId(orderInfo.getTherapist_id());
            bundle.putSerializable("techin", latestOrderTherapist);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type == 2) {
            // The project detail screen gets the project item together with fixed from, shop_id
            // and name extras.
            Intent intent = new Intent(this, ProjectDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("project", projectItem);
            bundle.putInt("from", 2);
            bundle.putInt("shop_id", 0);
            bundle.putString("name", "");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("params", requestCode + "," + resultCode);
        switch (requestCode) {
            // Request code 10 is the payment screen started from the pay-again reply.
            case 10:
                // RESULT_CANCELED closes this screen as well; other results keep it open and
                // onResume reloads the detail.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    /**
     * Shows a fixed message with one confirm button that only dismisses the dialog. It is used
     * when the order's show_flag is 0.
     */
    private void showDialog() {
        final AlertIOSDialog dialog = new AlertIOSDialog(this).builder();
        dialog.setMsg("该技师不能在线上预约").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
