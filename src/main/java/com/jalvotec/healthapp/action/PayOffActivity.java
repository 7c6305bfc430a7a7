/*
 * Lets the user pay an order with the wallet balance, WeChat or Alipay. onCreate reads the order
 * from the "json" extra into the shared PayOrderResult.payOrderResult before the views are built,
 * and initView reads that order. Every server reply comes back to one handler, and the action
 * field, set just before each request, tells it how to read the reply. For WeChat and Alipay the
 * charge returned by the server goes to the Ping++ SDK. Its result comes back in onActivityResult,
 * which on success asks the server to confirm the order saved as order_id.
 */
package com.jalvotec.healthapp.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.objects.PayOrderResult;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;

/****
 * 支付方式选择（跳第三放软件（支付宝或微信支付））
 * 
 *
 */
public class PayOffActivity extends BActivity implements View.OnClickListener {

	/**
	 * Request tags kept in action so the shared handler knows which reply it is reading.
	 */
	private static final int ACTION_CHARGE = 257;
	// 钱包支付
	private static final int ACTION_PAY_MONEY = 258;
	// ping++支付完回调
	private static final int ACTION_CHECK_PAY = 259;
	private static final int ACTION_CHECK_ALIPAY = 260;

	private int type = 0;
	/**
	 * Set right before each request is sent; the handler branches on it, so a reply is read by
	 * whatever request was sent last.
	 */
	private int action = 0;

	private static final int TYPE_WEIXIN = 1;
	private static final int TYPE_ALIPAY = 2;

	private TextView textView_title;// 标题
	private ImageView imageView;// 返回键

	private TextView textView_pay_value;// 支付的金额

	private LinearLayout layout_money, layout_alipay, layout_weixin;

	/**
	 * Order number taken from the Ping++ charge; onActivityResult later sends it to the server to
	 * confirm the payment.
	 */
	private String order_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_payoff);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				try {
					// Only the "data" object of the extra is parsed. A parse failure is just
					// printed and leaves PayOrderResult.payOrderResult as it was, so initView
					// reads whatever it already held.
					JSONObject jsonObject = new JSONObject(bundle.getString("json"));
					Gson gson = new Gson();
					PayOrderResult payOrderResult = gson.fromJson(jsonObject.getJSONObject("data").toString(),
							new TypeToken<PayOrderResult>() {
							}.getType());
					PayOrderResult.payOrderResult = payOrderResult;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		initView();
	}

	private void initView() {

		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imageView = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView.setOnClickListener(this);

		textView_title = (TextView) findViewById(R.id.textview_constance_title);
		textView_title.setText(getString(R.string.pay));

		textView_pay_value = (TextView) findViewById(R.id.textview_payoff_value);
		// Shows the paid amount followed by the yuan sign.
		TextViewUtils.setText(textView_pay_value, PayOrderResult.getInstance().getPaid_amount() + "元");

		layout_money = (LinearLayout) findViewById(R.id.layout_pay_account);
		layout_money.setOnClickListener(this);
		layout_weixin = (LinearLayout) findViewById(R.id.layout_pay_weixin);
		layout_weixin.setOnClickListener(this);
		layout_alipay = (LinearLayout) findViewById(R.id.layout_pay_alipay);
		layout_alipay.setOnClickListener(this);

		// 优惠类型为3时只保留钱包支付
		if (PayOrderResult.payOrderResult.getPreferential_type() == 3) {
			// Type 3 leaves only the wallet row visible, so only the confirm-then-wallet path can
			// start.
			layout_weixin.setVisibility(View.GONE);
			layout_alipay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 钱包支付
		case R.id.layout_pay_account:
			showPayDialog();
			break;
		// 微信支付
		case R.id.layout_pay_weixin:
			getPingCharge(TYPE_WEIXIN, ACTION_CHARGE, "wx");
			break;
		// 支付宝支付
		case R.id.layout_pay_alipay:
			getPingCharge(TYPE_ALIPAY, ACTION_CHARGE, "alipay");
			break;
		case R.id.imageview_constance_left:
			showBackDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Shown by both the title bar's left icon and the Back key. Only "确定" finishes the activity;
	 * "取消" just closes the dialog.
	 */
	private void showBackDialog() {
		AlertIOSDialog dialog = new AlertIOSDialog(this).builder();
		dialog.setMsg("确定要退出支付吗？未支付的订单超时后将会自动取消").setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}).setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				dialog.dismiss();
			}
		}).show();
	}

	/****
	 * 获取ping++支付
	 * 
	 * @param mtype
	 *            支付方式
	 * @param maction
	 *            支付action
	 * @param pay_from
	 *            支付渠道
	 */
	private void getPingCharge(int mtype, int maction, String pay_from) {
		// The channel string decides whether the server builds a WeChat or an Alipay charge for
		// the current order.
		this.action = maction;
		this.type = mtype;
		showRequestDialog();
		MyPostRequest.getPay_WeiXin(MyShareSp.getId(), MyShareSp.getToken(), pay_from, "", "",
				PayOrderResult.getInstance().getOrder_id(), handler);
	}

	/***
	 * 钱包支付
	 */
	private void getPayMoneyOrder() {
		action = ACTION_PAY_MONEY;
		showRequestDialog();
		MyPostRequest.getPay_Acount(MyShareSp.getId(), MyShareSp.getToken(),
				String.valueOf(PayOrderResult.getInstance().getOrder_id()), handler);
	}

	/****
	 * 提示是否进行钱包支付
	 */
	private void showPayDialog() {
		AlertIOSDialog dialog = new AlertIOSDialog(this).builder();
		dialog.setMsg("使用钱包余额支付？").setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}).setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wallet request is sent only after the user confirms; cancelling sends
				// nothing.
				getPayMoneyOrder();
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Gets the replies to all three requests. msg.what carries the transport outcome, and
	 * error_code in the body carries the business outcome. The loading dialog is closed before any
	 * branch runs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = UncodeUtf_8.getUncodeValue(msg.obj);
			dismissRequestDialog();
			Log.e("result", result);

			switch (msg.what) {
			// 请求成功
			case MyContenValues.SUCCESS:
				try {
					JSONObject jsonData = new JSONObject(result);
					int code = jsonData.getInt("error_code");
					if (action == ACTION_CHARGE) {
						if (code == 0) {
							JSONObject jsonObject = jsonData.getJSONObject("data");
							// Kept so the payment can be checked with the server after Ping++
							// returns.
							order_id = jsonObject.getJSONObject("charge").getString("orderNo");
							// 调用Ping++收银台进行付款
							String Charge = jsonObject.getJSONObject("charge").toString();
							// Shown again while the Ping++ screen is open; onActivityResult closes
							// it.
							showRequestDialog();
							Pingpp.enableDebugLog(true);
							Pingpp.createPayment(PayOffActivity.this, Charge);
						} else {
							showToast(ErrorCodeResult.getCheckCharge(code, PayOffActivity.this));
						}
					} else if (action == ACTION_PAY_MONEY) {
						// A toast is shown for every code, but the screen closes only on 0.
						showToast(ErrorCodeResult.getPayAcountResult(code, PayOffActivity.this));
						if (code == 0) {
							finish();// 支付成功后，进行退出本界面
						}
					} else if (action == ACTION_CHECK_PAY) {
						if (code == 0) {
							// Passing "success" to showMsg gives the success alert, and its OK
							// button returns RESULT_OK.
							showMsg("success");
						} else {
							showToast(ErrorCodeResult.getCheckOrderNoByPingPay(code, PayOffActivity.this));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 404
			case MyContenValues.ERROR_UNNETWORK:
				error_UnNetWork();
				break;
			// 500
			case MyContenValues.ERROR:
				error_Request();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes the dialog opened before Ping++ was called, whatever the request code.
		dismissRequestDialog();
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/**
				 * 处理返回值 "success" - payment succeed "fail" - payment failed
				 * "cancel" - user canceld "invalid" - payment plugin not
				 * installed
				 * 
				 * 如果是微信公众账号支付，无论支付成功与否，返回值都是 "success"，最终支付结果需要用户自己去确认
				 */
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
				Log.e("result", errorMsg + "," + extraMsg);
				// The SDK answers with "success", "fail", "cancel" or "invalid". Anything but
				// success goes straight to the alert. On success the server is still asked to
				// confirm, because the SDK result alone is not final.
				if (!result.contains("success")) {
					showMsg(result);
				} else {
					action = ACTION_CHECK_PAY;
					showRequestDialog();
					MyPostRequest.getCheckPingOrderIsActivity(order_id, handler);
				}
			}
		}
	}

	/**
	 * Turns an SDK keyword into a local string. For example, "cancel" shows ping_cancel, and OK
	 * just closes the alert. Only text containing "success" makes OK set RESULT_OK and finish.
	 */
	private void showMsg(final String title) {
		String str = title;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (title.contains("success")) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the dialog and goes no further; the dialog's choice decides.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showBackDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
