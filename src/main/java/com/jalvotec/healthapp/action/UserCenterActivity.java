/*
 * Shows the signed-in user's account screen and sends the user on to the pages behind it. onCreate
 * binds the views once. Each onResume either sends a user with no stored phone to login, or
 * requests the account summary with the stored id and token. The reply comes back through the
 * shared handler, which fills in the balance, points, coupons and VIP badge. The handler also
 * keeps the parsed record in CenterParseInfo for onClick to read, and may open the red packet or
 * profile screen. Every tappable row is routed through onClick by view id.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.SelectPicPopupWindow;
import com.jalvotec.healthapp.objects.CenterParseInfo;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.ImageVipUtis;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;

import java.util.Map;

import org.json.JSONObject;

public class UserCenterActivity extends BActivity implements View.OnClickListener {
    private TextView textview_userid;
    /**
     * layoutid and layouts are parallel arrays: initView fills layouts[i] from layoutid[i] and
     * gives it the shared click listener. An id added here also needs a matching case in onClick,
     * or tapping its row does nothing.
     */
    private int[] layoutid = {R.id.layout_package, R.id.layout_coupon, R.id.layout_order, R.id.layout_save, R.id.layout_quest, R.id.layout_setting};
    private LinearLayout[] layouts = new LinearLayout[layoutid.length];

    private TextView textview_title;
    private ImageView imageView_left;

    private TextView textview_coupon;
    private TextView textview_package;
    private TextView textview_jifen;

    private ImageView imageview_vip;
    private RelativeLayout layout_userinfo;

    private TextView texview_info;

    /**
     * The handler is created with the activity on the main thread, so request replies are handled
     * there and may touch views directly. The request dialog is dismissed first for every message,
     * whatever the outcome.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissRequestDialog();

            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Debug.i("result -- " + result);

            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("error_code");
                        // error_code 0 means the data object is usable. Any other code is treated
                        // as a lost session and opens the login screen instead.
                        if (code == 0) {
                            JSONObject data = object.getJSONObject("data");

                            Gson gson = new Gson();

                            CenterParseInfo parseInfo = gson.fromJson(data.toString(), new TypeToken<CenterParseInfo>() {
                            }.getType());

                            // Stored statically so that onClick, when it opens the wallet, passes
                            // the VIP level from this reply rather than one from an earlier load.
                            CenterParseInfo.parseInfo = parseInfo;
                            CenterParseInfo.getInstance().setName(MyShareSp.getName());
                            //解析数据

                            textview_userid.setText(MyShareSp.getPhone());

                            textview_jifen.setText(String.valueOf(parseInfo.getIntegral()));
                            textview_coupon.setText(parseInfo.getCouponNumber() + getString(R.string.zhang));

                            textview_package.setText(StringFormatUtil.getValue("" + parseInfo.getAccount_blance()) + getString(R.string.rmb));

                            // Level 0 hides the badge. Any other level shows the bitmap that
                            // ImageVipUtis returns for that level.
                            if (parseInfo.getVip_level() == 0) {
                                imageview_vip.setVisibility(View.GONE);
                            } else {
                                imageview_vip.setVisibility(View.VISIBLE);
                                imageview_vip.setImageBitmap(ImageVipUtis.getVipLeve(parseInfo.getVip_level(), UserCenterActivity.this));
                            }


                            TextViewUtils.setText(texview_info, parseInfo.getVerify() == 1 ? getString(R.string.prefectknowns) : getString(R.string.muser_info));
                            if (result.contains("redPacket")) {
                                Debug.i("zhendeyou ");
                                Debug.i("" + result.indexOf("redPacket"));
                            }
                            // A plain substring test on the whole reply text decides this branch.
                            // If the word occurs but data has no redPacket object, getJSONObject
                            // throws and the catch below logs it; the fields set above stay filled
                            // in.
                            if (result.contains("redPacket")) {
                                Intent intent = new Intent(UserCenterActivity.this, OpenRedBagActivity.class);
                                Bundle bundle = new Bundle();

                                JSONObject json = new JSONObject();

                                // The red packet object is wrapped under a data key and passed to
                                // OpenRedBagActivity as the string extra json.
                                json.put("data", object.getJSONObject("data").getJSONObject("redPacket"));
                                bundle.putString("json", json.toString());

                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else {
                                // index counts successful loads that have verify 1 and no red
                                // packet. On the sixth such load it resets to 0 and opens the
                                // profile screen with a toast, so the prompt does not appear on
                                // every resume. For example, index goes 1 through 5 over five
                                // resumes, reaches 6 on the next, fires, then starts again from 0.
                                if (parseInfo.getVerify() == 1) {
                                    index++;
                                    if (index > 5) {
                                        index = 0;
                                        showToast("请完善个人信息");
                                        startActivity(new Intent(UserCenterActivity.this, ClientInfo.class));
                                    }
                                }
                            }

                        } else {
                            Intent intent = new Intent(UserCenterActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MyContenValues.ERROR_UNNETWORK:
                    error_UnNetWork();
                    break;
                case MyContenValues.ERROR:
                    error_Request();
                    break;
            }
        }
    };

    private long backIndex = 0;
    private SelectPicPopupWindow popupWindow;
    private ScrollView scrollView;

    /**
     * Counter for the profile prompt in the handler. It lives only as long as this activity
     * instance and is not saved across recreation.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_usrecenter);

        setIsBackQuit(true);
        Debug.i(getClass(), "onCreate");
        initView();

    }

    /**
     * Runs on first show and on each return from a child screen, so the summary is requested again
     * every time the screen comes back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Debug.i(getClass(), "onResume");

        if (MyShareSp.getPhone().isEmpty()) {
            Intent intent = new Intent(UserCenterActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {


            // Joins every key and value of the AMP_location preferences into one log line. The
            // result is only logged and does not change the request.
            SharedPreferences preferences = getSharedPreferences("AMP_location", MODE_PRIVATE);
            String string = "";
            Map<String, ?> map = preferences.getAll();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                string = string + entry.getKey() + entry.getValue();
            }
            Debug.i(string);

            Log.e("result1", MyShareSp.getPhone() + "," + MyShareSp.getId());
            //请求本页面的数据
            doGetUserinfo();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Debug.i(getClass(), "onDestroy");

    }

    /**
     * Shows the request dialog first; the handler dismisses it when any message reaches it,
     * success or error.
     */
    private void doGetUserinfo() {
        showRequestDialog();
        MyPostRequest.getMyIndexInfo(MyShareSp.getId(), MyShareSp.getToken(), handler);

    }

    private ImageView imageView;
    private ImageView imageView_msg, imageview_message;

    /**
     * Must run after setContentView, because every findViewById here looks up views in that
     * layout. The account text views found here are the ones the handler writes to.
     */
    private void initView() {

        for (int i = 0; i < layoutid.length; i++) {
            layouts[i] = (LinearLayout) findViewById(layoutid[i]);
            layouts[i].setOnClickListener(this);
        }
        texview_info = (TextView) findViewById(R.id.textview_mine_info);
        texview_info.setOnClickListener(this);
        textview_userid = (TextView) findViewById(R.id.textview_mine_account);

        textview_jifen = (TextView) findViewById(R.id.textview_mine_jifen);
        textview_package = (TextView) findViewById(R.id.textview_mine_money);
        textview_coupon = (TextView) findViewById(R.id.textview_mine_coupon);

        textview_title = (TextView) findViewById(R.id.textview_constance_title);
        textview_title.setText(getString(R.string.mine));
        imageView_left = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_left.setVisibility(View.GONE);
        imageview_vip = (ImageView) findViewById(R.id.imageview_mine_vip);

        imageView_msg = (ImageView) findViewById(R.id.image_msg);
        imageView_msg.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.center_scroll);

        layout_userinfo = (RelativeLayout) findViewById(R.id.layout_userinfo);
        layout_userinfo.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // intent is declared in the first case and reused by the rest, since all cases of one
        // switch share one scope. Both the profile row and the info text open ClientInfo.
        switch (v.getId()) {
            case R.id.image_msg:
                Intent intent = new Intent(UserCenterActivity.this, MessageActivity.class);
                startActivity(intent);

                break;
            case R.id.layout_userinfo:
                intent = new Intent(UserCenterActivity.this, ClientInfo.class);
                startActivity(intent);
                break;
            case R.id.textview_mine_info:
                intent = new Intent(UserCenterActivity.this, ClientInfo.class);
                startActivity(intent);
                break;
            case R.id.layout_package:
                intent = new Intent(this, MoneyPackageActivity.class);
                Bundle bundle = new Bundle();
                // Reads the VIP level from the record the handler stored, and passes it under the
                // key discount.
                bundle.putInt("discount", CenterParseInfo.getInstance().getVip_level());

                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_coupon:
                intent = new Intent(UserCenterActivity.this, MyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_order:
                //我的订单
                intent = new Intent(UserCenterActivity.this, MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_save:
                //我的收藏
                intent = new Intent(UserCenterActivity.this, CollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_quest:
                //我的问卷
                intent = new Intent(UserCenterActivity.this, MyQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_setting:
                intent = new Intent(this, SettingActivity.class);

                startActivity(intent);
                break;
        }
    }
}
