/*
 * Shows the user's balance and points, loads the recharge tiers from the server into a
 * single-choice list, and opens MoneyRechare for the chosen tier. onCreate fills the balance and
 * points from the intent extras, builds the views, then requests the tiers; the handler replaces
 * both numbers, refills the shared list and pre-selects the first row. The selection is shared
 * state: `states` holds one flag per row position and `loaction` holds the chosen index, and both
 * click paths and getView keep them in step. When MoneyRechare returns RESULT_OK, this screen
 * closes too.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.autolayout.utils.AutoUtils;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.objects.MyPackageMoney;
import com.jalvotec.healthapp.objects.RechageObject;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilViewItemHeight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * description：我的健康钱包
 */
public class MoneyPackageActivity extends BActivity implements View.OnClickListener {
    /**
     * Filled from the launching intent's extras and shown at once; the server reply later
     * overwrites both views with fresh values.
     */
    private String money = "";
    private String jifen = "";

    private TextView textView_money;               //余额
    private TextView textView_jifen;               //健康币
    private ListView listView;                   //选择充值金额
    private Button button;                       //确定充值
    private TextView textView_detail;            //查看记录
    private TextView textview_title;

    private MyAdapter myAdapter;
    private ImageView imageView_left;           //返回

    private TextView textView_pack;

    /**
     * The adapter is built with this same list object, so clearing and refilling it in the handler
     * changes what the ListView shows.
     */
    private List<RechageObject> list = new ArrayList<>();
    /**
     * Ties the result from MoneyRechare back to onActivityResult.
     */
    private static final int REQUESTION_CODE = 0X101;
    /**
     * Row selection keyed by the position as a string; each click path first sets every known key
     * to false, so at most one row is marked true.
     */
    private HashMap<String, Boolean> states = new HashMap<>();

    /**
     * Index of the selected tier: -1 until a row is tapped or the server list arrives, and
     * bounds-checked before use.
     */
    private int loaction = -1;
    private AlertIOSDialog dialog;


    /**
     * Read with Bundle.getInt, which gives 0 when the key is absent; it is compared with the
     * chosen tier's level before recharging.
     */
    private int discount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_moneypack);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                money = bundle.getString("money");
                jifen = bundle.getString("jifen");
                discount = bundle.getInt("discount");
            }
        }
        initView();
        // Emptied before the request so no rows from earlier remain; this runs after initView,
        // which has already bound the adapter to this list.
        list.clear();
        getRechareInfo();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textview_title = (TextView) findViewById(R.id.textview_constance_title);
        textview_title.setText(getResources().getString(R.string.my_package));
        textView_money = (TextView) findViewById(R.id.textview_pack_money);
        textView_detail = (TextView) findViewById(R.id.textview_money_detail);
        textView_detail.setOnClickListener(this);
        textView_money.setText(money);
        button = (Button) findViewById(R.id.button_add_money);
        button.setOnClickListener(this);

        textView_jifen = (TextView) findViewById(R.id.textview_pack_jifen);
        textView_jifen.setText(jifen);

        listView = (ListView) findViewById(R.id.listview_recharge);
        myAdapter = new MyAdapter(list);
        listView.setAdapter(myAdapter);


        imageView_left = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_left.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ViewHolder holder = (ViewHolder) view.getTag();
                for (String o : states.keySet()) {
                    states.put(o, false);
                }
                Debug.i("on item click   " + holder.radioButton.isChecked());
                // Both branches store true for the tapped row: unchecked stores false != true,
                // checked stores isChecked() itself, so the tapped row always ends up as the one
                // selected entry.
                if (holder.radioButton.isChecked() == false) {
                    states.put(String.valueOf(position), holder.radioButton.isChecked() != true);
                } else {
                    states.put(String.valueOf(position), holder.radioButton.isChecked());
                }

                // The refresh makes getView re-apply the flags, which unchecks the other visible
                // radio buttons.
                myAdapter.notifyDataSetChanged();
                loaction = position;
            }
        });
    }

    /**
     * 获取信息
     */
    private void getRechareInfo() {
        // The progress dialog stays up until the handler's first step dismisses it, whatever the
        // outcome.
        showRequestDialog();
        // Uses the stored user id and token; the reply arrives in `handler`, with msg.what
        // carrying the status.
        MyPostRequest.getMyPackage(MyShareSp.getId(), MyShareSp.getToken(), handler);
    }

    /**
     * 充值
     */
    public void racheOnclick(View view) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.textview_money_detail:
                intent = new Intent(MoneyPackageActivity.this, DetailAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.button_add_money:
                // Guards stale or missing selections. For example, if the server returns no tiers,
                // loaction is 0 but getCount() is 0, so 0 < 0 fails and a toast is shown.
                if (loaction >= 0 && loaction < myAdapter.getCount()) {
                    Debug.i((discount + "d   " + list.get(loaction).getLevel()));
                    // A confirmation prompt appears only when discount is above the tier level and
                    // not 10. For example, discount 8 with level 5 prompts; discount 10, or
                    // discount 3 with level 5, goes straight on.
                    if (discount > list.get(loaction).getLevel() && discount != 10) {
                        // The dialog is built on the first prompt and reused. Its continue button
                        // reads loaction when tapped, so it always sends the current selection.
                        if (dialog==null){
                            dialog=new AlertIOSDialog(this).builder();
                            dialog.setMsg("\u5145\u503c\u8be5\u6863\u60a8\u7684\u4f1a\u5458\u7b49\u7ea7\u5c06\u4f1a\u4e0b\u964d\uff0c\u662f\u5426\u7ee7\u7eed")
                                    .setTitle("\u63d0\u793a")
                                    .setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("\u7ee7\u7eed", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MoneyPackageActivity.this, MoneyRechare.class);
                                    RechageObject rechageObject = myAdapter.getItemnObject(loaction);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("item", rechageObject);
                                    intent.putExtras(bundle);
                                    // Started for a result so that a completed payment can close
                                    // this screen.
                                    startActivityForResult(intent, REQUESTION_CODE);
                                    dialog.dismiss();
                                }
                            });
                        }
                        dialog.show();

                    } else {

                        // Same launch as the dialog's continue button, but without the prompt.
                        intent = new Intent(MoneyPackageActivity.this, MoneyRechare.class);
                        RechageObject rechageObject = myAdapter.getItemnObject(loaction);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", rechageObject);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUESTION_CODE);

                    }

                } else {
                    showToast(R.string.error_not_value);
                }
                break;
            case R.id.imageview_constance_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MoneyRechare sets RESULT_OK only after the server confirms the order, so a cancelled or
        // failed payment leaves this screen open.
        if (requestCode == REQUESTION_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Cached in each row's tag; the item click handler reads it back through view.getTag() to
     * inspect the radio button.
     */
    private final class ViewHolder {
        public TextView textView_name;       //充值名称
        public TextView textView_jifen;      //充值积分
        public TextView textView_discount;   //现在折扣
        public TextView textView_leve;       //会员等级
        public ImageView imageView_select;
        public RadioButton radioButton;
    }

    /**
     * Each row shows one tier's name, level, points and discount, with a radio button driven by
     * the activity's `states` map.
     */
    private class MyAdapter extends BaseAdapter {
        private List<RechageObject> list = new ArrayList<>();
        private LayoutInflater inflater;


        /**
         * Keeps a reference to the passed list, not a copy, so changes the activity makes to its
         * list show up here after notifyDataSetChanged.
         */
        public MyAdapter(List<RechageObject> mlist) {
            list.clear();
            list = mlist;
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

        public RechageObject getItemnObject(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder;
            if (view == null) {
                // A new row is inflated only when no recycled view is offered; autoSize and the
                // holder setup therefore run once per created view.
                view = inflater.inflate(R.layout.item_rechaege, null);
                viewHolder = new ViewHolder();
                viewHolder.textView_name = (TextView) view.findViewById(R.id.textview_recharg_name);
                viewHolder.textView_jifen = (TextView) view.findViewById(R.id.textview_rechage_money);
                viewHolder.textView_leve = (TextView) view.findViewById(R.id.textview_recharg_leve);
                viewHolder.textView_discount = (TextView) view.findViewById(R.id.textview_recharg_discount);
                viewHolder.imageView_select = (ImageView) view.findViewById(R.id.imageview_recharg_select);
                viewHolder.radioButton = (RadioButton) view.findViewById(R.id.radio_item);

                AutoUtils.autoSize(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final RadioButton button = viewHolder.radioButton;
            RechageObject rechageObject = list.get(position);
            viewHolder.textView_name.setText(rechageObject.getName());
            viewHolder.textView_leve.setText("V" + rechageObject.getLevel());

            viewHolder.textView_jifen.setText(String.valueOf(rechageObject.getPresent_integral()));

            viewHolder.textView_discount.setText(rechageObject.getDiscount() + getString(R.string.zhe) + "，");
            // Rebound on every call because a recycled row may now show a different position; the
            // listener captures this call's position.
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (String o : states.keySet()) {
                        states.put(o, false);
                    }
                    // Clicking a RadioButton only ever checks it, so this stores true for this row
                    // after the other keys were reset.
                    states.put(String.valueOf(position), button.isChecked());

                    notifyDataSetChanged();
                    loaction = position;
                }
            });

            boolean res;
            // A missing or false entry is shown unchecked and stored as false, so every row that
            // has been drawn gets a key the reset loops can clear.
            if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
                res = false;
                states.put(String.valueOf(position), false);
            } else {
                res = true;
            }
            Debug.i(position + "   " + states.get(position));
            viewHolder.radioButton.setChecked(res);
            return view;
        }
    }

    /**
     * Handles the tier request's reply on the main thread and turns it into the balance, points
     * and list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissRequestDialog();

            // Decoded before the switch, so the error cases also decode and log the payload.
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Log.e("result", result);
            JSONObject object;

            switch (msg.what) {
                case MyContenValues.ERROR_UNNETWORK:
                    error_UnNetWork();
                    break;
                case MyContenValues.ERROR:
                    error_Request();
                    break;
                case MyContenValues.SUCCESS:
                    try {
                        object = new JSONObject(result);
                        int code = object.getInt("error_code");
                        if (code == 0) {
                            Gson gson = new Gson();
                            // Empties the shared instance's recharge list; the object used below
                            // is the separate one Gson builds from `data`.
                            MyPackageMoney.getInstance().rechargeList.clear();
                            MyPackageMoney myPackageMoney = gson.fromJson(object.getJSONObject("data").toString(), new TypeToken<MyPackageMoney>() {}.getType());
                            textView_jifen.setText(String.valueOf(myPackageMoney.getIntegral()));

                            // The balance passes through StringFormatUtil, and the currency string
                            // resource is appended.
                            textView_money.setText(StringFormatUtil.getValue(myPackageMoney.getAccount_blance()+"")+getString(R.string.rmb));
                            Log.e("result", myPackageMoney.rechargeList.size() + "");
                            Debug.i(result);

                            // Pre-selects the first tier: key "0" is true and loaction is 0, so
                            // the recharge button works without a tap when the list is non-empty.
                            states.clear();
                            list.clear();
                            states.put(String.valueOf(0), true);

                            loaction = 0;
                            list.addAll(myPackageMoney.rechargeList);

                            // Sizes the ListView from its children.
                            UtilViewItemHeight.setListViewHeightBasedOnChildren(listView);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero error_code is turned into a message by ErrorCodeResult;
                            // the list and selection are left as they were.
                            showToast(ErrorCodeResult.getMyMoneyPackage(code, MoneyPackageActivity.this));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        error_Request();
                    }

                    break;
            }
        }

    };
}
