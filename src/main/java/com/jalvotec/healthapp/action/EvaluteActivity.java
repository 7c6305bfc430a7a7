/*
 * Lets a user rate an order, write a review and send it to the server. The order id comes from the
 * launching intent's "id" extra, and the rating bar keeps leves current. getEvalute posts the user
 * id, token, order id, rating and text through MyPostRequest, with the handler as the callback.
 * The handler decodes the reply and hides the progress dialog. When error_code is 0 it shows the
 * result message and opens OpenRedBagActivity with the raw JSON before closing; any other code
 * only shows a message.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.utils.EditTextUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.ResouceMananger;
import com.jalvotec.healthapp.utils.UncodeUtf_8;

import org.json.JSONObject;

public class EvaluteActivity extends BActivity implements View.OnClickListener {

    /**
     * Stays 0 when the intent has no extras or no "id" key, since Bundle.getInt defaults to 0.
     */
    private int order_id;
    private Button button_submit;
    private EditText editText;
    private ImageView imageView_back;
    private TextView textView_title;
    private RatingBar rating;
    private TextView textView_alert;
    /**
     * Rating sent with the review; it starts at 5 so an untouched bar submits five, and each
     * change replaces it with the bar's float value.
     */
    private double leves = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_evaluet);

        Intent intent = getIntent();
        if (intent != null) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                order_id = bundle.getInt("id");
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
        textView_title = (TextView) findViewById(R.id.textview_constance_title);
        textView_title.setText(getString(R.string.evalute));
        textView_alert = (TextView) findViewById(R.id.textview_evalute_alert);
        button_submit = (Button) findViewById(R.id.button_submit_evalute);
        button_submit.setOnClickListener(this);
        imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
        rating = (RatingBar) findViewById(R.id.ration_leve);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                leves = rating;
            }
        });
        editText = (EditText) findViewById(R.id.edit_input_message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the guidance text from a raw HTML resource on every resume and renders it with
        // Html.fromHtml.
        textView_alert.setText(Html.fromHtml(ResouceMananger.readFile(R.raw.evalute)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit_evalute:
                getEvalute();
                break;

            case R.id.imageview_constance_left:
                finish();
                break;
        }
    }

    private void getEvalute() {
        // Empty review text blocks submission with a toast; a rating alone is not enough.
        if (editText.getText().toString().isEmpty()) {
            showToast(getString(R.string.null_evalute));
        } else {
            // The handler dismisses this dialog for every reply type.
            showRequestDialog();
            MyPostRequest.getOrderEavlute(MyShareSp.getId(),
                    MyShareSp.getToken(),
                    order_id,
                    leves,
                    EditTextUtils.getText(editText),
                    handler);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is decoded before the switch, so the log and the dialog dismissal also run
            // for error messages.
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Log.e("result", result);
            dismissRequestDialog();
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("error_code");
                        // On success the whole reply JSON is forwarded so the next screen can read
                        // it.
                        if (code == 0) {
                            showToast(ErrorCodeResult.getOrderEvaluteResult(code, EvaluteActivity.this));

                            Intent intent = new Intent(EvaluteActivity.this, OpenRedBagActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("json", result);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(ErrorCodeResult.getOrderEvaluteResult(code, EvaluteActivity.this));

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
