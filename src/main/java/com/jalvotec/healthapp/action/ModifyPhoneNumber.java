/*
 * Verifies the user's current phone number by SMS code before letting them choose a new one. The
 * stored number is shown read-only. Tapping the get-code text starts a one-second Timer countdown
 * and requests a code for that number, while the next button sends the typed code to be checked.
 * Both requests reply through replyAs wrappers into the shared handler, which also receives the
 * countdown ticks. A successful check opens ModifyTelphoneActivity and closes this screen.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.UncodeUtf_8;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ModifyPhoneNumber extends BActivity implements View.OnClickListener {


	private ImageView imageView_back;
	private TextView textView_title;
	private TextView textView_get_verf;
	private TextView textView_telphone;
	private EditText editText;
	private Button button_next;


	private static final int TYPE_GET_CODE = 0x202;
	private static final int TYPE_GET_CHECK = 0x203;
	/**
	 * Tells handler which request a SUCCESS reply belongs to; replyAs rewrites it when each reply
	 * arrives.
	 */
	private int type = 0;

	private static final int UPDATE = 0x3030;
	private static final int FINISH = 0x3031;
	private Timer timer;
	/**
	 * Seconds left on the countdown; handler decrements it on each UPDATE tick and resets it to 60
	 * on FINISH.
	 */
	private int time = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_verf_telphone);
		initView();
	}

	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		textView_title = (TextView) findViewById(R.id.textview_constance_title);
		textView_title.setText(getString(R.string.modify_telphone));
		imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView_back.setOnClickListener(this);
		
		textView_telphone = (TextView) findViewById(R.id.textview_my_telphone);
		// getCode and getCheckTelphone read the number back from this view, so what is shown is
		// what gets sent.
		textView_telphone.setText(MyShareSp.getPhone().isEmpty() ? "" : MyShareSp.getPhone());
		textView_get_verf = (TextView) findViewById(R.id.textview_get_check_ver);
		textView_get_verf.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.edittext_check_verf);
		button_next = (Button) findViewById(R.id.button_before_verf);
		button_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_constance_left:
			finish();
			break;
		case R.id.textview_get_check_ver:
			type = TYPE_GET_CODE;
			// The text stays disabled until the FINISH tick re-enables it, so no second code can
			// be requested mid-countdown.
			textView_get_verf.setEnabled(false);
			textView_get_verf.setTextColor(getResources().getColor(R.color.hint));
			timer = new Timer();
			// Runs on the timer thread, first at once and then every 1000 ms; it only reads time
			// and posts UPDATE or FINISH, leaving view changes to handler on the main thread.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (time >= 0){
						Message message = handler.obtainMessage();
						message.what = UPDATE;
						// handler decodes and logs msg.obj for every message, ticks included, so
						// each tick sets obj too.
						message.obj = "";
						handler.sendMessage(message);
					}else {
						Message message = handler.obtainMessage();
						message.what = FINISH;
						message.obj = "";
						handler.sendMessage(message);
					}
				}
			}, 0, 1000);

			getCode();
			break;

		case R.id.button_before_verf:
			type = TYPE_GET_CHECK;
			getCheckTelphone();
			break;
		default:
			break;
		}
	}

	private void getCode() {
		showRequestDialog();
		MyPostRequest.getMessageCode(textView_telphone.getText().toString(), replyAs(TYPE_GET_CODE));
	}

	private void getCheckTelphone(){
		// An empty code is rejected locally with a toast, before any dialog or request.
		if (editText.getText().toString().isEmpty()){
			showToast(getString(R.string.null_verfication));
			return;
		}
		showRequestDialog();
		MyPostRequest.getCheckOldTelphone(textView_telphone.getText().toString(),editText.getText().toString(),
				MyShareSp.getId(), replyAs(TYPE_GET_CHECK));
	}

	/**
	 * A handler for one request: its reply reaches handler read as that request's, whichever was
	 * sent last.
	 */
	private Handler replyAs(final int kind) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				type = kind;
				// Delivers the reply synchronously, so type is already set when handler branches
				// on it.
				handler.handleMessage(msg);
			}
		};
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = UncodeUtf_8.getUncodeValue(msg.obj);
			Log.e("result", result);
			switch (msg.what) {
			case MyContenValues.ERROR_UNNETWORK:
				// 404错误，找不到请求
				dismissRequestDialog();
				error_UnNetWork();
				break;
			case MyContenValues.ERROR:
				// 500.服务器内部错误，稍后请求
				dismissRequestDialog();
				error_Request();
				break;
			case MyContenValues.SUCCESS: {
				dismissRequestDialog();
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("error_code");
					// The same handler serves both requests; replyAs sets type to the request each
					// reply answers.
					if (type == TYPE_GET_CODE){
						if (code == 0){
							// Either code shows whatever message ErrorCodeResult maps it to.
							showToast(ErrorCodeResult.getErrorSendMessage(code, ModifyPhoneNumber.this));
						}else {
							showToast(ErrorCodeResult.getErrorSendMessage(code, ModifyPhoneNumber.this));
						}
					}else if (type == TYPE_GET_CHECK){
						if (code == 0){
							Intent intent = new Intent(ModifyPhoneNumber.this, ModifyTelphoneActivity.class);
							startActivity(intent);
							// Finishing removes this screen, so going back from the new-number
							// screen does not return here.
							finish();
						}else {
							showToast(ErrorCodeResult.getCheckOldTelphoneResult(code, ModifyPhoneNumber.this));
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
				break;
				case UPDATE:
					// Shows the value before decrementing: 60s on the first tick, down to 0s. The
					// next tick sees time at -1 and posts FINISH, so there are 61 UPDATE ticks in
					// all.
					textView_get_verf.setText(time + "s");
					time--;
					break;
				case FINISH:
					textView_get_verf.setEnabled(true);
					textView_get_verf.setText(getString(R.string.get_verfication));
					textView_get_verf.setTextColor(getResources().getColor(R.color.verfication));
					// Resetting to 60 readies a full countdown for the next tap.
					time = 60;
					try {
						timer.cancel();
					}catch (Exception e){
						e.printStackTrace();
					}
					break;

			}
		}
	};

}
