/*
 * Collects free-text feedback, shows a live character count against 200, and posts the text with
 * the stored phone number through MyPostRequest. feebackOnclic runs the empty check and shows a
 * progress dialog before the request. The handler closes the dialog on reply and shows the
 * server's message for the error_code. It finishes the screen only when the code is 0, and hands
 * network and request failures to the base class error handlers.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

import org.json.JSONObject;

public class FeedBackActivity extends BActivity implements View.OnClickListener {

    private TextView textView_title, textView_count;
    private ImageView imageView_back;
    private EditText editText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback);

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
        textView_title.setText(getString(R.string.feelback));
        textView_count = (TextView) findViewById(R.id.textview_feedback_count);
        // The counter reads 0/200 before any text is typed.
        textView_count.setText(getChangeCount(0));
        editText = (EditText) findViewById(R.id.edit_feedback);
        imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns only when the length is exactly 200, such as on typing the 200th
                // character; lengths of 199 or 201 produce no toast.
                if (editText.getText().toString().length() == 200) {
                    showToast(getString(R.string.out_content));
                }
                // The counter updates on every change; for example, 37 characters shows 37/200.
                textView_count.setText(getChangeCount(editText.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Public with a single View parameter, the form that an XML onClick attribute binds to.
     */
    public void feebackOnclic(View view) {
        getFeedBack();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private void getFeedBack() {
        if (editText.getText().toString().isEmpty()) {
            showToast(getString(R.string.null_feedback));
        } else {
            showRequestDialog();
            // The feedback is tied to the phone number saved in MyShareSp, with no user id or
            // token.
            MyPostRequest.getFeedBack(MyShareSp.getPhone(),
                    editText.getText().toString(), handler);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before decoding, for every reply type.
            dismissRequestDialog();
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Log.e("result", result);
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("error_code");
                        // 统一返回处理结果
                        if (code == 0) {

                            showToast(ErrorCodeResult.getFeedBack(code, FeedBackActivity.this));

                            finish();
                        } else {
                            showToast(ErrorCodeResult.getFeedBack(code, FeedBackActivity.this));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Formats the counter; for example, 12 gives 12/200.
     */
    private String getChangeCount(int count) {
        return count + "/" + 200;
    }
}
