/*
 * Shows the discounts that can be used on one project purchase and returns the user's choice to
 * the activity that launched it. onCreate reads the order details from the launching intent, and
 * each onResume clears the list and sends them to the server through MyPostRequest. The handler
 * parses the reply into SelectCoupons, shows or hides the member-discount panel and the coupon
 * list, and fills the adapter's list, which it shares with the activity. Tapping a coupon or the
 * discount button ends the screen through getSetForResult with RESULT_OK.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.objects.CouponsInfo;
import com.jalvotec.healthapp.objects.SelectCoupons;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.ImageCouponseUtils;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.jalvotec.healthapp.utils.UtilViewItemHeight;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 项目使用优惠时，查看所有优惠券
 */
public class CheckCouponseActivity extends BActivity implements View.OnClickListener {


    // View
    private TextView textView_title;
    private ImageView imageView;

    private ListView listView;


    //信息
    private List<CouponsInfo> list = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * count, store_id, price, project_id and serve_time are read from the intent extras in
     * onCreate. They keep these zero defaults when no extras exist, and all are passed unchanged
     * to the discount request.
     */
    private int count = 0;

    private int store_id = 0;

    private double price = 0.0;

    private int project_id = 0;
    private long serve_time;

    private LinearLayout ll_coupon, ll_discount;
    private TextView tv_msg;
    private TextView textView_discount_number;
    private TextView textView_discount_money;//优惠金额
    private TextView textView_after_money;
    private TextView textView_money_bag;//余额
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_coupones);
        MyHealthApp.addActivity(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                count = bundle.getInt("count");
                store_id = bundle.getInt("store_id");
                price = bundle.getDouble("price");
                project_id = bundle.getInt("project_id");
                // The extra's key is "server_time", not the field name, so a caller must put the
                // value under that exact key or serve_time stays 0.
                serve_time = bundle.getLong("server_time");
            }
        }

        initView();
    }

    private void initView() {
        // The back area and the left image both finish without setting a result, so the caller
        // receives RESULT_CANCELED, Android's default.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_title = findViewById(R.id.textview_constance_title);
        textView_title.setText(getString(R.string.title_my_coupons));

        imageView = findViewById(R.id.imageview_constance_left);
        imageView.setOnClickListener(this);
        ll_coupon = findViewById(R.id.ll_coupon);
        ll_discount = findViewById(R.id.ll_discount);
        tv_msg = findViewById(R.id.tv_msg);
        textView_discount_number = findViewById(R.id.textview_discount_cnumber);
        textView_discount_money = findViewById(R.id.textview_discount_money);
        textView_after_money = findViewById(R.id.textview_discount_after);
        textView_money_bag = findViewById(R.id.textview_money_bag);

        button = findViewById(R.id.button_user_discount);
        button.setOnClickListener(this);

        listView = findViewById(R.id.lsitview_check_couponse);
        // The adapter gets this same list object, so clear and addAll on the activity's list
        // change what the rows show. The ListView only redraws after notifyDataSetChanged.
        myAdapter = new MyAdapter(list);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e("result", position + "," + list.size());

                // The local price hides the field of the same name and holds the tapped coupon's
                // amount. A coupon with amount 20.0 and id 7 returns type 2, money 20.0 and id 7.
                CouponsInfo info      = (CouponsInfo) myAdapter.getItem(position);
                double      price     = info.getAmount();
                int         publishId = info.getId();
                getSetForResult(2, price, publishId);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs every time the screen comes back to the foreground, so the coupon list is
        // emptied (and the list told so) and fetched again rather than kept from the last visit.
        list.clear();
        myAdapter.notifyDataSetChanged();
        getCouponse();
        Debug.i("what times");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_user_discount:
                // The member-discount choice returns type 3 with the paid amount from vip_discount
                // and id 0. The handler disables this button when vip_discount reports it cannot
                // pay.
                getSetForResult(3, SelectCoupons.getInstace().vip_discount.getPaid_amount(), 0);
                break;
            case R.id.imageview_constance_left:
                finish();
                break;
        }
    }

    /**
     * 网络请求数据
     */
    private void getCouponse() {
        // The loading dialog is shown first. With an empty token the user is sent to LoginActivity
        // and no request is made; otherwise the reply comes back to handler.
        showRequestDialog();
        if (MyShareSp.getToken().isEmpty()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            MyPostRequest.getSelectDiscoubtProjectByServerTime(MyShareSp.getId(), MyShareSp.getToken(), count, project_id, store_id, price, serve_time, handler);
        }
    }

    /**
     * Created during activity construction, so this Handler is bound to the main thread's looper
     * and may touch views. msg.what carries the request status and msg.obj the raw body, which
     * UncodeUtf_8 turns into text.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Log.e("result", result);
            Debug.i(result);
            // The dialog is dismissed before the status is checked, so success, network errors and
            // server errors all close it.
            dismissRequestDialog();
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int        code       = jsonObject.getInt("error_code");
                        // error_code 0 means success. Any other code shows the message
                        // ErrorCodeResult maps for it and closes the screen without a result.
                        if (code == 0) {
                            Gson                          gson = new Gson();
                            // The coupon list of the current SelectCoupons instance is emptied
                            // before the parsed object replaces the static selectCoupons. The
                            // discount button later reads its paid amount through getInstace().
                            SelectCoupons.getInstace().coupons.clear();
                            SelectCoupons selectCoupons = gson.fromJson(jsonObject.getJSONObject("data").toString(), new TypeToken<SelectCoupons>() {}.getType());
                            SelectCoupons.getInstace();
                            SelectCoupons.selectCoupons = selectCoupons;
                            Log.e("result", SelectCoupons.getInstace().vip_discount.toString());
                            Log.e("result", SelectCoupons.getInstace().coupons.toString());
                            Debug.i((selectCoupons.vip_discount.getDiscount()) + "");

                            // A discount of 0 hides the member panel. Otherwise it shows the
                            // account balance, the amount after discount, the formatted discount
                            // amount and the rate, each followed by its unit string.
                            if ((selectCoupons.vip_discount.getDiscount()) == 0) {
                                ll_discount.setVisibility(View.GONE);
                            } else {
                                ll_discount.setVisibility(View.VISIBLE);
                                TextViewUtils.setText(textView_money_bag, selectCoupons.vip_discount.getAccount_blance() + getString(R.string.rmb));
                                TextViewUtils.setText(textView_after_money, selectCoupons.vip_discount.getPaid_amount() + getString(R.string.rmb));
                                TextViewUtils.setText(textView_discount_money, StringFormatUtil.getValue(selectCoupons.vip_discount.getDiscount_amount() + "") + getString(R.string.rmb));
                                TextViewUtils.setText(textView_discount_number, selectCoupons.vip_discount.getDiscount() + getString(R.string.zhe));
                            }

                            // When the member discount cannot pay, the button shows the out_pay
                            // text, turns white on the shape_coupon_un background and is disabled,
                            // so type 3 can't be returned.
                            if (!selectCoupons.vip_discount.isCanPay()) {
                                button.setText(getString(R.string.out_pay));
                                button.setTextColor(getResources().getColor(R.color.white));
                                button.setBackgroundResource(R.drawable.shape_coupon_un);
                                button.setEnabled(false);
                            }


                            // The list is cleared again here because it may have been refilled
                            // since onResume. An empty coupon array hides the coupon section.
                            // Otherwise the coupons are added, the adapter is notified, and the
                            // ListView's height is recomputed from its children.
                            list.clear();
                            if (selectCoupons.coupons.size() == 0) {
                                ll_coupon.setVisibility(View.GONE);
                            } else {
                                ll_coupon.setVisibility(View.VISIBLE);
                                list.addAll(selectCoupons.coupons);
                                myAdapter.notifyDataSetChanged();
                                UtilViewItemHeight.setListViewHeightBasedOnChildren_one(listView);
                            }
                        } else {
                            showToast(ErrorCodeResult.getSelectCoupons(code, CheckCouponseActivity.this));
                            finish();
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;

                case MyContenValues.ERROR_UNNETWORK:
                    // 网络异常，请检查你的网络
                    error_UnNetWork();
                    break;
                case MyContenValues.ERROR:
                    // 服务器错误，请稍后重试
                    error_Request();
                    break;
            }
        }
    };


    /**
     * 优惠券列表适配器
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * This starting ArrayList is replaced in the constructor by the caller's list, so adapter
         * and activity share a single list.
         */
        private List<CouponsInfo> list = new ArrayList<>();
        private LayoutInflater    inflater;

        public MyAdapter(List<CouponsInfo> mlist) {
            this.list.clear();
            this.list = mlist;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener relies on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse the ViewHolder type declared in MyCouponActivity. A new row is inflated
            // and its views cached in the tag; a recycled row takes them back from the tag.
            MyCouponActivity.ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new MyCouponActivity.ViewHolder();
                convertView = inflater.inflate(R.layout.item_coupons, null);
                viewHolder.textView_price = (TextView) convertView.findViewById(R.id.textview_coupons_price);
                viewHolder.textView_remark = (TextView) convertView.findViewById(R.id.textview_coupons_remark);
                viewHolder.textView_time = (TextView) convertView.findViewById(R.id.textview_coupons_time);
                viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_coupon_item);
                viewHolder.textView_tag = (TextView) convertView.findViewById(R.id.textview_coupons_tag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyCouponActivity.ViewHolder) convertView.getTag();
            }

            CouponsInfo info = list.get(position);
            Debug.i(info.toString());
            // Each row shows the amount with the currency string, the coupon name, and a time text
            // built by UtilMillionTime from the creation time and expiry.
            TextViewUtils.setText(viewHolder.textView_price, info.getAmount() + getString(R.string.rmb));
            TextViewUtils.setText(viewHolder.textView_remark, info.getName());
            TextViewUtils.setText(viewHolder.textView_time, UtilMillionTime.getTimeCoupons(info.getCreateTime(), info.getExpires()));

            // Every row gets the same background, style 1 from ImageCouponseUtils, and the same
            // text colours. All coupons on this screen are drawn alike whatever their state.
            viewHolder.linearLayout.setBackground(ImageCouponseUtils.getImageBitmap(1, CheckCouponseActivity.this));
            viewHolder.textView_time.setTextColor(getResources().getColor(R.color.coupons_text));
            viewHolder.textView_tag.setTextColor(getResources().getColor(R.color.coupons_text));

            return convertView;
        }
    }


    /**
     * The extras are added to the launching intent itself, so the result carries the original
     * count, store_id, price, project_id and server_time extras plus type, money and id. Type 2 is
     * a coupon with its own id; type 3 is the member discount with id 0.
     */
    private void getSetForResult(int type, double money, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putDouble("money", money);
        bundle.putInt("id", id);
        setResult(RESULT_OK, getIntent().putExtras(bundle));
        finish();
    }


}
