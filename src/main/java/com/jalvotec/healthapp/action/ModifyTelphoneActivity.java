/*
 * Changes the account's phone number to a new one confirmed by an SMS code sent to it. The
 * get-code text validates the typed number and sends the code request, and only then starts a
 * one-second Timer countdown. The submit button validates the number and code and sends them with
 * the stored id and token. Replies reach the shared handler through replyAs wrappers that set
 * workType, and the same handler applies countdown ticks, so all view changes happen on the main
 * thread. After a successful change the screen calls MyShareSp.getClean and finishes; onDestroy
 * cancels any running timer.
 */
package com.jalvotec.healthapp.action;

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

public class ModifyTelphoneActivity extends BActivity implements View.OnClickListener {


	private ImageView imageView_back;

	private TextView textView_title;
	private TextView textview_ver;
	private EditText editText_telphone;
	private EditText editText_verf;
	private Button button;

	private Timer timer;

	private static final int TIME_START = 0x202;
	private static final int TIME_FINISH = 0x203;
	private static final int GET_CODE = 0x3030;
	private static final int MOFIFY_SUBMIT = 0x3031;

	/**
	 * Seconds left. TIME_START decrements it before showing it, so the first tick shows 59s;
	 * TIME_FINISH resets it to 60.
	 */
	private int MINITE = 60;

	/**
	 * Holds GET_CODE or MOFIFY_SUBMIT so handler can route a SUCCESS reply; it is set on the click
	 * and again by replyAs when the reply arrives.
	 */
	private int workType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_modify_telphone);
		initView();
	}

	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView_back.setOnClickListener(this);

		editText_telphone = (EditText) findViewById(R.id.edittext_new_telphone);
		editText_verf = (EditText) findViewById(R.id.edittext_modift_verf);
		textView_title = (TextView) findViewById(R.id.textview_constance_title);
		textView_title.setText(getString(R.string.modfiy_telphone));

		button = (Button) findViewById(R.id.button_modfiy_telphone);
		button.setOnClickListener(this);

		textview_ver = (TextView) findViewById(R.id.textview_get_verf);
		textview_ver.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ticks from being posted after the screen is gone; timer stays null until a code is
		// first requested.
		if (timer != null){
			timer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_constance_left:
			finish();
			break;
		case R.id.textview_get_verf:
			// Disabled while counting down; only TIME_FINISH turns it back on. The countdown
			// starts only once getVerfCode has sent the request.
			if (!getVerfCode()) {
				break;
			}
			textview_ver.setEnabled(false);
			workType = GET_CODE;
			timer = new Timer();
			// The task runs on the timer thread, first at once and then every 1000 ms, and only
			// posts messages; handler does the view work.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (MINITE >= 0){
						Message message = handler.obtainMessage();
						message.what = TIME_START;
						message.obj = "";
						handler.sendMessage(message);
					}else {
						Message message = handler.obtainMessage();
						message.what = TIME_FINISH;
						message.obj = "";
						handler.sendMessage(message);
					}
				}
			}, 0, 1000);
			break;

		case R.id.button_modfiy_telphone:
			workType = MOFIFY_SUBMIT;
			getModifytelphone();
			break;
		default:
			break;
		}
	}

	private void getModifytelphone() {
		// Checks run in order and stop at the first failure: empty number, then a number equal to
		// the stored one, then an empty code, each with its own toast.
		if (editText_telphone.getText().toString().isEmpty()){
			showToast(getString(R.string.null_new_telphone));
			return;
		}else if (editText_telphone.getText().toString().equals(MyShareSp.getPhone())){
			showToast(getString(R.string.error_telphone_like));
			return;
		}

		if (editText_verf.getText().toString().isEmpty()){
			showToast(getString(R.string.null_verfication));
			return;
		}

		showRequestDialog();
		MyPostRequest.getModifyTelphone(editText_telphone.getText().toString(), editText_verf.getText().toString(),
				MyShareSp.getId(), MyShareSp.getToken(),replyAs(MOFIFY_SUBMIT));
	}
	
	private boolean getVerfCode(){
		// Shares the first two checks with getModifytelphone; returning false keeps onClick from
		// disabling the text or starting the countdown.
		if (editText_telphone.getText().toString().isEmpty()){
			showToast(getString(R.string.null_new_telphone));
			return false;
		}else if (editText_telphone.getText().toString().equals(MyShareSp.getPhone())){
			showToast(getString(R.string.error_telphone_like));
			return false;
		}

		showRequestDialog();
		MyPostRequest.getMessageCode(editText_telphone.getText().toString(), replyAs(GET_CODE));
		return true;
	}

	/**
	 * A handler for one request: its reply reaches handler read as that request's, whichever was
	 * sent last.
	 */
	private Handler replyAs(final int kind) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				workType = kind;
				// Calls handler directly rather than posting, so workType is set before handler
				// reads it.
				handler.handleMessage(msg);
			}
		};
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Timer ticks pass through this decode and log too, which is why each tick sets a
			// non-null obj.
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
					// Both replies arrive as status 200 on this handler; replyAs sets workType to
					// the request each one answers.
					if (workType == GET_CODE){
						if (code == 0){
							showToast(ErrorCodeResult.getErrorSendMessage(code, ModifyTelphoneActivity.this));
						}else {
							showToast(ErrorCodeResult.getErrorSendMessage(code, ModifyTelphoneActivity.this));
						}
					}else if (workType == MOFIFY_SUBMIT){
						if (code == 0){
							// The toast comes from ErrorCodeResult for code 0 as well, followed by
							// the MyShareSp.getClean call and closing the screen.
							showToast(ErrorCodeResult.getModifyNewTelphoneResult(code, ModifyTelphoneActivity.this));
							MyShareSp.getClean();
							finish();
						}else {
							showToast(ErrorCodeResult.getModifyNewTelphoneResult(code, ModifyTelphoneActivity.this));
						}
					}
					
				}catch (Exception e){
					e.printStackTrace();
				}

			}
			break;
				case TIME_START:
					// Decrementing first means the label shows 59s on the first tick rather than
					// 60s.
					MINITE--;
					textview_ver.setText(MINITE + "s");
					textview_ver.setTextColor(getResources().getColor(R.color.hint));
					break;
				case TIME_FINISH:
					MINITE = 60;
					textview_ver.setText(getString(R.string.get_verfication));
					textview_ver.setTextColor(getResources().getColor(R.color.verfication));
					textview_ver.setEnabled(true);
					try {
						// Only a running countdown posts TIME_FINISH, so timer is set here and
						// cancelling it stops further ticks.
						timer.cancel();
					}catch (Exception e){
						e.printStackTrace();
					}
					break;

			}
		}
	};
}
