/*
 * Phone-number login with a one-time code. The send-code button checks the number, requests an SMS
 * code and starts a Timer that ticks once a second into the shared Handler, counting the button
 * down from 60. The login button sends number, code and invitation to the same Handler. Both
 * replies arrive as the same SUCCESS message, so the type field records which request was sent
 * last and the handler branches on it. A successful login refills MyShareSp with phone, uid, token
 * and name and finishes with RESULT_OK; the voice-code request uses its own Handler and leaves
 * type alone.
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

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.ResultCode;
import com.jalvotec.healthapp.utils.UncodeUtf_8;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BActivity implements View.OnClickListener {
    private EditText editText_phone, editTex_tvercifation, editText_invication;
    private ImageView imageView_back;
    private Button button_verficaiton, button_login, btn_voice;
    private Timer timer;
    /**
     * Values for type; TIME_UI is the message code of the countdown ticks.
     */
    private static final int MESSAGE_CODE = 32;
    private static final int TIME_UI = 65552;
    private static final int LOGIN_CODE = 34;
    /**
     * Seconds left on the send-code button; reset to 60 when the countdown ends.
     */
    private int time = 60;
    /**
     * Kind of the latest request (MESSAGE_CODE or LOGIN_CODE), set just before the request and
     * read when its SUCCESS message arrives. It is 0 until the first request.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyHealthApp.getInstance().addActivity(this);
        setContentView(R.layout.layout_login);
        // MyShareSp.getClean is called on every open, and again before a successful login stores
        // new values.
        MyShareSp.getClean();
        initView();
    }

    private void initView() {
        button_verficaiton = (Button) findViewById(R.id.button_get_verfication);
        button_verficaiton.setOnClickListener(this);
        button_login = (Button) findViewById(R.id.button_login);
        button_login.setOnClickListener(this);
        editText_phone = (EditText) findViewById(R.id.edittext_userid);
        editTex_tvercifation = (EditText) findViewById(R.id.edittext_verfication);
        editText_invication = (EditText) findViewById(R.id.edittext_invitation);
        imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
        btn_voice = (Button) findViewById(R.id.button_get_verfication_voice);
        btn_voice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_get_verfication:
                // String.matches must match the whole input: 11 digits starting with 1, then 3, 5
                // or 8. "13812345678" passes; "17012345678" and the 10-digit "1381234567" fail.
                if (!editText_phone.getText().toString().matches("1[358][0-9]{9,9}")) {
                    showToast(getString(R.string.error_type_telphone));
                } else {
                    type = MESSAGE_CODE;
                    // The button stays disabled for the countdown. The TimerTask runs on the
                    // timer's thread, so it only posts TIME_UI to the handler, which changes the
                    // button on the main thread. A delay of 0 makes the first tick immediate, so
                    // the label reads 59s at once.
                    timer = new Timer();
                    button_verficaiton.setEnabled(false);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = handler.obtainMessage();
                            message.what = TIME_UI;
                            handler.sendMessage(message);
                        }
                    }, 0, 1000);
                    getCodeMessage();
                }
                break;
            case R.id.button_login:
                getLogin();
                break;
            case R.id.imageview_constance_left:
                Intent intent = new Intent(this, TabMenu.class);
                // CLEAR_TOP returns to an existing TabMenu and closes what is above it, then this
                // screen finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.button_get_verfication_voice:
                getVoice();
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String ressult = UncodeUtf_8.getUncodeValue(msg.obj);
            Log.e("result", String.valueOf(msg.what));
            switch (msg.what) {
                case MyContenValues.ERROR_UNNETWORK:
                    dismissRequestDialog();
                    error_UnNetWork();
                    break;
                case MyContenValues.ERROR:
                    dismissRequestDialog();
                    error_Request();
                    break;
                case MyContenValues.SUCCESS:
                    dismissRequestDialog();
                    // type decides how a SUCCESS reply is read, using whichever request was sent
                    // last.
                    if (type == MESSAGE_CODE) {
                        try {
                            JSONObject object = new JSONObject(ressult);
                            // code comes from ResultCode and picks the toast text. error_code is
                            // read directly, and a missing error_code throws into the catch, so no
                            // toast is shown.
                            int code = ResultCode.getCode(object);
                            int error_code = object.getInt("error_code");
                            if (error_code == 0) {
                                showToast(ErrorCodeResult.getErrorSendMessage(code, LoginActivity.this));
                            } else
                                showToast(ErrorCodeResult.getErrorSendMessage(code, LoginActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type == LOGIN_CODE) {
                        try {
                            JSONObject object = new JSONObject(ressult);
                            int code = ResultCode.getCode(object);
                            // On code 0, MyShareSp is cleared and then the typed phone and the
                            // data object's uid, token and name are stored. A missing field throws
                            // into the catch after the clear, with no toast, and the screen stays
                            // open.
                            if (code == 0) {
                                MyShareSp.getClean();
                                JSONObject object1 = object.getJSONObject("data");
                                MyShareSp.addPhone(editText_phone.getText().toString());
                                Log.e("result2", String.valueOf(object1.getInt("uid")));
                                MyShareSp.addUserid(object1.getInt("uid"));
                                MyShareSp.addToken(object1.getString("token"));
                                MyShareSp.setName(object1.getString("name"));
                                showToast(ErrorCodeResult.getLoginResult(code, LoginActivity.this));
                                Intent intent = getIntent();
                                // The intent that started this screen is returned with RESULT_OK,
                                // so a caller that used startActivityForResult can continue.
                                LoginActivity.this.setResult(RESULT_OK, intent);
                                finish();
                            } else
                                showToast(ErrorCodeResult.getLoginResult(code, LoginActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TIME_UI:
                    // Counts 60 ticks down to 0, showing 59s through 0s. The next tick re-enables
                    // the button, restores its label and colour, resets time to 60 and cancels the
                    // timer, so a later press creates a fresh Timer.
                    if (time > 0) {
                        time -= 1;
                        button_verficaiton.setText(String.valueOf(time) + "s");
                        button_verficaiton.setTextColor(getResources().getColor(R.color.hint));
                    } else {
                        button_verficaiton.setEnabled(true);
                        button_verficaiton.setText(getResources().getString(R.string.get_verfication));
                        button_verficaiton.setTextColor(getResources().getColor(R.color.verfication));
                        time = 60;
                        try {
                            timer.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("params", "login");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("params", "onDestroy");
        // Stops a countdown still running when the screen is destroyed, so no more ticks are
        // posted.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void getCodeMessage() {
        showRequestDialog();
        MyPostRequest.getMessageCode(editText_phone.getText().toString(), handler);
    }

    private void getLogin() {
        // Only blank checks are made here. The phone is not matched against the pattern used for
        // sending codes, the invitation may be empty, and the untrimmed texts are sent.
        if (editText_phone.getText().toString().trim().isEmpty()) {
            showToast(getString(R.string.null_userid));
        } else if (editTex_tvercifation.getText().toString().trim().isEmpty()) {
            showToast(getString(R.string.null_verfication));
        } else {
            // Set before the request so the reply is read as a login.
            type = LOGIN_CODE;
            showRequestDialog();
            MyPostRequest.getLogin(editText_phone.getText().toString(), editTex_tvercifation.getText().toString(), editText_invication.getText().toString(), handler);
        }
    }

    private void getVoice() {
        if (!editText_phone.getText().toString().matches("1[358][0-9]{9,9}")) {
            showToast(getString(R.string.error_type_telphone));
        } else {
            showRequestDialog();
            MyPostRequest.getVoiceVerification(editText_phone.getText().toString(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    dismissRequestDialog();
                    super.handleMessage(msg);
                    String resuit = UncodeUtf_8.getUncodeValue(msg.obj);
                    Debug.i(resuit);
                    try {
                        JSONObject object = new JSONObject(resuit);
                        int code = ResultCode.getCode(object);
                        // Code 0 asks the user to wait for the call; 10001, 10002 and 10003 report
                        // a bad number, too-frequent requests and a busy system. Other codes show
                        // nothing.
                        if (code == 0) {
                            showToast("请等待电话");
                        } else if (code == 10001) {
                            showToast("手机号不正确");
                        } else if (code == 10002) {
                            showToast("发送过于频繁");
                        } else if (code == 10003) {
                            showToast("系统繁忙，请稍后重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and TabMenu is then brought up the same way
        // as from the back icon.
        super.onBackPressed();
        Intent intents = new Intent(this, TabMenu.class);
        intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intents);
        finish();
    }
}
