/*
 * Shows the user's coupons in a paged pull-to-refresh list and redeems a coupon code typed into a
 * text field. The list fetch and the redeem request both go through MyPostRequest and reply to the
 * same handler, so the action field records which request was last sent and decides how the
 * reply's error_code is read. worktype separates a refresh, which replaces the list, from a
 * load-more, which appends to it, and paging assumes ten items per page. onResume reloads page one
 * each time the screen is shown, and a successful redemption calls onResume to reload the list.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.CouponsInfo;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.EditTextUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.ImageCouponseUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCouponActivity extends BActivity implements XListView.IXListViewListener, View.OnClickListener {

    /**
     * Values for worktype: LOADING appends the next page, REFUSH replaces the list with page one.
     */
    private static final int LOADING = 257;
    private static final int REFUSH = 258;
    /**
     * Values for action, telling the handler whether a reply belongs to a redemption or to a list
     * fetch.
     */
    private static final int ACTION_COUPONSE = 12336;
    private static final int ACTION_XLISTVIEW = 12337;
    /**
     * Set just before each request is sent; the handler reads it when the reply arrives.
     */
    private int action = ACTION_XLISTVIEW;
    private int worktype = 0;
    /**
     * Shared with MyAdapter, which keeps this same reference, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<CouponsInfo> list = new ArrayList<CouponsInfo>();
    /**
     * One-based page number sent with the list request.
     */
    private int page = 1;
    private XListView listView;
    private MyAdapter myAdapter;
    private EditText editText_coupon;
    private Button button_submit;
    private ImageView imageView;
    private TextView textview_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coupon);
        initView();
    }


    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText_coupon = (EditText) findViewById(R.id.editview_coupon);
        imageView = (ImageView) findViewById(R.id.imageview_norder);
        listView = (XListView) findViewById(R.id.listview_shop_data);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more starts enabled; the handler turns it off once a page comes back with other
        // than ten items.
        listView.setPullLoadEnable(true);
        myAdapter = new MyAdapter(list);
        listView.setAdapter(myAdapter);
        textview_title = (TextView) findViewById(R.id.textview_constance_title);
        textview_title.setText(getString(R.string.coupinse));

        imageView = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView.setOnClickListener(this);
    }


    /**
     * An empty field only shows a toast and sends nothing; otherwise the code is sent with the
     * stored phone number.
     */
    public void submitOnclick(View view) {

        if (EditTextUtils.isEmpty(editText_coupon)) {
            showToast(getString(R.string.null_coupons));
        } else {
            // Set before sending so the handler reads the reply as a redemption result rather than
            // a page of coupons.
            action = ACTION_COUPONSE;
            showRequestDialog();
            MyPostRequest.getActivityCoupons(MyShareSp.getPhone(), EditTextUtils.getText(editText_coupon), handler);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to a refresh of page one makes a return to this screen replace the list
        // instead of appending to it.
        worktype = REFUSH;
        action = ACTION_XLISTVIEW;
        page = 1;
        GetRequest(page);
    }

    private void GetRequest(int mpage) {
        // Every list fetch, whether from refresh or load-more, sets list mode here so its reply is
        // parsed as a page.
        action = ACTION_XLISTVIEW;
        MyPostRequest.getCouponsList(MyShareSp.getPhone(), mpage, handler);
    }


    /**
     * Receives replies to both requests on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            // Animations and the dialog are cleared on every message, whatever msg.what is, so
            // failed replies also stop the spinners.
            onStopAnimation();
            Log.e("result", result);
            Debug.i(result);
            dismissRequestDialog();
            // Only MyContenValues.SUCCESS is parsed; any other value ends after the cleanup above.
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject object = new JSONObject(result);
                        // getInt throws if the key is missing; the catch below swallows it and the
                        // list stays as it was.
                        int code = object.getInt("error_code");
                        if (action == ACTION_XLISTVIEW) {
                            if (code == 0) {
                                Gson gson = new Gson();
                                List<CouponsInfo> couponsInfos = gson.fromJson(object.getJSONArray("data").toString(), new TypeToken<List<CouponsInfo>>() {
                                }.getType());
                                Log.e("result", couponsInfos.size() + "");
                                // Exactly ten items means another page may exist; a page of 7, for
                                // example, disables pull-up loading.
                                if (couponsInfos.size() == 10) {
                                    listView.setPullLoadEnable(true);
                                } else {
                                    listView.setPullLoadEnable(false);
                                }

                                if (worktype == REFUSH) {
                                    // An empty first page shows a toast but leaves whatever rows
                                    // were already shown.
                                    if (couponsInfos.size() == 0) {
                                        showToast(getString(R.string.no_data));
                                    } else {
                                        list.clear();
                                        list.addAll(couponsInfos);
                                        myAdapter.notifyDataSetChanged();
                                    }
                                } else if (worktype == LOADING) {
                                    // Reached when the previous page held exactly ten items and
                                    // the server has no more.
                                    if (couponsInfos.size() == 0) {
                                        Debug.i("step here?");
                                        showToast(getString(R.string.loading_finsh));
                                        listView.setPullLoadEnable(false);
                                    } else {
                                        list.addAll(couponsInfos);
                                        myAdapter.notifyDataSetChanged();
                                    }


                                }
                            } else {
                                // A nonzero code for a list fetch is handed to ErrorCodeResult
                                // with this activity.
                                ErrorCodeResult.getConpousList(code, MyCouponActivity.this);
                            }

                        } else if (action == ACTION_COUPONSE) {
                            if (code == 0) {
                                // On success the message is shown and onResume reloads page one,
                                // which also resets action and worktype.
                                showToast(ErrorCodeResult.getCouponseAliveResult(code, MyCouponActivity.this));
                                onResume();
                            } else {
                                showToast(ErrorCodeResult.getCouponseAliveResult(code, MyCouponActivity.this));
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById calls.
     */
    public static final class ViewHolder {
        public LinearLayout linearLayout;
        public TextView textView_price, textView_remark, textView_time, textView_tag;
    }

    private class MyAdapter extends BaseAdapter {

        private List<CouponsInfo> list = new ArrayList<CouponsInfo>();
        private LayoutInflater inflater;

        public MyAdapter(List<CouponsInfo> mlist) {
            // The empty list created above is discarded; after this the adapter reads the
            // activity's list directly.
            this.list.clear();
            this.list = mlist;
            inflater = MyCouponActivity.this.getLayoutInflater();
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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_coupons, null);
                viewHolder.textView_price = (TextView) convertView.findViewById(R.id.textview_coupons_price);
                viewHolder.textView_remark = (TextView) convertView.findViewById(R.id.textview_coupons_remark);
                viewHolder.textView_time = (TextView) convertView.findViewById(R.id.textview_coupons_time);
                viewHolder.textView_tag = (TextView) convertView.findViewById(R.id.textview_coupons_tag);
                viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_coupon_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            CouponsInfo couponsInfo = list.get(position);
            // Amount followed by the currency string.
            viewHolder.textView_price.setText(couponsInfo.getAmount() + getString(R.string.rmb));
            viewHolder.textView_remark.setText(couponsInfo.getName());
            viewHolder.textView_time.setText(UtilMillionTime.getTimeCoupons(couponsInfo.getCreateTime(), couponsInfo.getExpires()));
            // The row background is chosen by coupon status.
            viewHolder.linearLayout.setBackground(ImageCouponseUtils.getImageBitmap(couponsInfo.getStatus(), MyCouponActivity.this));
            // Status 1 uses coupons_text; any other status uses dark text. Both branches set the
            // colour because a recycled row keeps its previous one.
            if (couponsInfo.getStatus() == 1) {
                viewHolder.textView_time.setTextColor(getResources().getColor(R.color.coupons_text));
                viewHolder.textView_tag.setTextColor(getResources().getColor(R.color.coupons_text));
            } else {
                viewHolder.textView_time.setTextColor(getResources().getColor(R.color.textcolor_drack));
                viewHolder.textView_tag.setTextColor(getResources().getColor(R.color.textcolor_drack));

            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Stops both the load-more and refresh indicators, since either may be running.
     */
    private void onStopAnimation() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }


    @Override
    public void onRefresh() {
        worktype = REFUSH;
        page = 1;
        GetRequest(page);
    }

    @Override
    public void onLoadMore() {
        // The next page is derived from how many coupons are already loaded.
        worktype = LOADING;
        // With nothing loaded there is no page to continue from.
        if (list.size() == 0) {
            onStopAnimation();
            showToast(getString(R.string.no_data));

        } else if (list.size() % 10 != 0) {
            onStopAnimation();
            showToast(getString(R.string.loading_finsh));
            listView.setPullLoadEnable(false);
        } else {
            // For example, 20 loaded items give (20 / 10) + 1 = page 3.
            page = (list.size() / 10) + 1;
            GetRequest(page);
        }
    }
}
