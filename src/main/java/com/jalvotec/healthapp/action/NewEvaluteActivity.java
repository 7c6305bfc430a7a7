/*
 * Shows one order's therapist and service, lets the user rate it with stars and text, and posts
 * the evaluation. The order arrives as a serialized OrderInfo under the "info" extra and fills the
 * header in init. Tapping a preset phrase toggles it into or out of the text box, and the submit
 * button validates the input and then sends the request. Each response returns to one Handler,
 * which reads the shared type field to tell which request it answers. A successful evaluation
 * hands the raw response JSON to OpenRedBagActivity and closes this screen.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.CustomRatingBar;
import com.jalvotec.healthapp.objects.OrderInfo;
import com.jalvotec.healthapp.objects.UnCommentList;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.EditTextUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class NewEvaluteActivity extends BActivity implements OnClickListener {

	private OrderInfo info;
	private TextView tv_one, tv_two, tv_three, tv_four, tv_five, tv_six,
			tv_seven, tv_eight, tv_name, tv_level, tv_project, tv_time;
	private CustomRatingBar crb_star;
	private RatingBar rb;
	private ImageView iv_head;
	private EditText et_content;
	private Button btn_submit;
	/**
	 * The two request kinds are stored in type just before each request, so the handler can parse
	 * the response that follows; only the latest request kind is remembered.
	 */
	private final int ACTION_GETLIST = 1;
	private final int ACTION_EVALUTE = 2;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evalute);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// info stays null when there are no extras, and init reads it at once, so the caller
			// must put an OrderInfo under "info".
			info = (OrderInfo) bundle.getSerializable("info");
			
		}
		init();
	}

	private void init() {
		findViewById(R.id.rl_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NewEvaluteActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.textview_constance_title)).setText("评价");
		tv_one = (TextView) findViewById(R.id.tv_evalute_one);
		tv_two = (TextView) findViewById(R.id.tv_evalute_two);
		tv_three = (TextView) findViewById(R.id.tv_evalute_three);
		tv_four = (TextView) findViewById(R.id.tv_evalute_four);
		tv_five = (TextView) findViewById(R.id.tv_evalute_five);
		tv_six = (TextView) findViewById(R.id.tv_evalute_six);
		tv_seven = (TextView) findViewById(R.id.tv_evalute_seven);
		tv_eight = (TextView) findViewById(R.id.tv_evalute_eight);
		tv_name = (TextView) findViewById(R.id.tv_name_evalute);
		tv_level = (TextView) findViewById(R.id.tv_level_evalute);
		tv_project = (TextView) findViewById(R.id.tv_project_evalute);
		tv_time = (TextView) findViewById(R.id.tv_time_evalute);
		crb_star = (CustomRatingBar) findViewById(R.id.rb_evaluate_star);
		iv_head = (ImageView) findViewById(R.id.imageview_head);
		et_content = (EditText) findViewById(R.id.et_content_evalute);
		btn_submit = (Button) findViewById(R.id.btn_submit_evalute);

		// The eight phrase views and the submit button all share onClick below, which dispatches
		// on view id.
		tv_one.setOnClickListener(this);
		tv_two.setOnClickListener(this);
		tv_three.setOnClickListener(this);
		tv_five.setOnClickListener(this);
		tv_four.setOnClickListener(this);
		tv_six.setOnClickListener(this);
		tv_seven.setOnClickListener(this);
		tv_eight.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// Both the rl_back row and this left icon close the screen.
		findViewById(R.id.imageview_constance_left).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						NewEvaluteActivity.this.finish();

					}
				});
		tv_name.setText(info.getTherapist_name());
		tv_level.setText(LeveUtis.getLever(info.getTherapist_grade(), this));
		tv_project.setText(info.getService_item_name());
		tv_time.setText(UtilMillionTime.getTimeTens(info.getServeTime()));
		// The therapist icon is a path appended to a fixed host.
		ImageLoader.getInstance().displayImage(
				"http://wap.healthservice.example" + info.getTherapist_icon(), iv_head);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_evalute_one:
			setOnEditText(tv_one);
			break;
		case R.id.tv_evalute_two:
			setOnEditText(tv_two);
			break;
		case R.id.tv_evalute_three:
			setOnEditText(tv_three);
			break;
		case R.id.tv_evalute_four:
			setOnEditText(tv_four);
			break;
		case R.id.tv_evalute_five:
			setOnEditText(tv_five);
			break;
		case R.id.tv_evalute_six:
			setOnEditText(tv_six);
			break;
		case R.id.tv_evalute_seven:
			setOnEditText(tv_seven);
			break;
		case R.id.tv_evalute_eight:
			setOnEditText(tv_eight);
			break;
		case R.id.btn_submit_evalute:
			getEvalute();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks getUnCommentList for the order header; its response refreshes name, level, project and
	 * head image, but not the service time.
	 */
	private void getInfo() {
		type = ACTION_GETLIST;
		showRequestDialog();
		MyPostRequest.getUnCommentList(MyShareSp.getId(), MyShareSp.getToken(),
				handler);
	}

	/**
	 * Text is checked before stars, so when both are missing only the empty-text toast shows. A
	 * star position of 0 counts as no rating chosen; otherwise that position is sent as the score
	 * with the trimmed text from EditTextUtils.
	 */
	private void getEvalute() {
		type = ACTION_EVALUTE;
		if (et_content.getText().toString().isEmpty()) {
			showToast(getString(R.string.null_evalute));
		}else if(crb_star.getCurrentStarPos() == 0) {
			showToast("请先选择星级哦~");
		} else {
			showRequestDialog();
			MyPostRequest.getOrderEavlute(MyShareSp.getId(),
					MyShareSp.getToken(), info.getId(), crb_star.getCurrentStarPos(), EditTextUtils.getText(et_content), handler);
		}
	}

	/**
	 * Each phrase view keeps its selected state as a Boolean in its tag, which counts as false
	 * until the first tap. Selecting appends the phrase plus a comma to the text box and switches
	 * to the pressed style. Deselecting cuts the phrase out, restores the normal style, and flips
	 * the tag back.
	 */
	@SuppressWarnings("deprecation")
	private void setOnEditText(TextView tv) {
		if (tv.getTag() == null) {
			tv.setTag(false);
		}
		boolean isClick = (Boolean) tv.getTag();
		if (isClick) {
			String content = et_content.getText().toString();
			if (content.contains(tv.getText().toString())) {
				String item = tv.getText().toString();
				int index = content.indexOf(item);
				// The comma check looks four characters past where the phrase starts, which is
				// just after a four-character phrase. With content "abcd,efgh,", removing "abcd"
				// finds index 0, charAt(4) is ',' and "abcd," is dropped, leaving "efgh,". In any
				// other case only the phrase text is removed. String.replace removes every
				// occurrence, not just the first.
				if (index + 4 < content.length() && content.charAt(index + 4) == ',') {
					content = content.replace(item + ",", "");
				} else {
					content = content.replace(item, "");
				}
			}
			et_content.setText(content);
			tv.setBackgroundResource(R.drawable.evalute_normal);
			tv.setTextColor(getResources().getColor(R.color.evalute_normal));
			if (isClick) {
				isClick = false;
			} else {
				isClick = true;
			}
		} else {
			String content = et_content.getText().toString();
			content = content + tv.getText().toString() + ",";
			et_content.setText(content);
			if (isClick) {
				isClick = false;
			} else {
				isClick = true;
			}
			tv.setBackgroundResource(R.drawable.evalute_press);
			tv.setTextColor(getResources().getColor(R.color.evalute_press));
		}
		tv.setTag(isClick);
	}

	/**
	 * Runs on the thread that created the activity. It always dismisses the progress dialog first,
	 * decodes msg.obj to a string, then branches on msg.what. Under SUCCESS, a nonzero error_code
	 * is ignored for the list request but shown as a toast for the evaluation.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dismissRequestDialog();
			super.handleMessage(msg);
			String result = UncodeUtf_8.getUncodeValue(msg.obj);
			Debug.i(result);
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				if (type == ACTION_GETLIST) {
					try {
						JSONObject object = new JSONObject(result);
						int code = object.getInt("error_code");
						if (code == 0) {
							Gson gson = new Gson();
							UnCommentList bean = gson
									.fromJson(
											object.getJSONObject("data")
													.toString(),
											new TypeToken<UnCommentList>() {
											}.getType());
							tv_name.setText(bean.getTherapist_name());
							tv_level.setText(LeveUtis.getLever(
									bean.getTherapist_grade(),
									NewEvaluteActivity.this));
							tv_project.setText(bean.getService_item_name());
							ImageLoader.getInstance().displayImage(
									"http://wap.healthservice.example"
											+ bean.getTherapist_icon(), iv_head);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (type == ACTION_EVALUTE) {
					try {
						JSONObject object = new JSONObject(result);
						int code = object.getInt("error_code");
						// On success, the response string is passed unchanged to
						// OpenRedBagActivity as "json", and that screen reads data.id and
						// data.amount from it. finish takes this screen off the back stack, so
						// Back does not return to the submitted form.
						if (code == 0) {
							showToast(ErrorCodeResult.getOrderEvaluteResult(
									code, NewEvaluteActivity.this));
							Intent intent = new Intent(
									NewEvaluteActivity.this,
									OpenRedBagActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("json", result);
							intent.putExtras(bundle);
							NewEvaluteActivity.this.startActivity(intent);
							NewEvaluteActivity.this.finish();
						} else {
							showToast(ErrorCodeResult.getOrderEvaluteResult(
									code, NewEvaluteActivity.this));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case MyContenValues.ERROR_UNNETWORK:
				error_UnNetWork();
				break;
			case MyContenValues.ERROR:
				error_Request();
				break;
			}
		};
	};
}
