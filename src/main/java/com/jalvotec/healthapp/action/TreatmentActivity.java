/*
 * Shows a treatment course screen with three tabs, each backed by its own fragment. onCreate reads
 * record_id, course_num and title from the intent extras. A tab click, or onResume for the last
 * chosen tab, highlights that tab and replaces the frame with a new fragment that receives
 * record_id and course_num. The back view and the left title image both finish the activity.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.fragments.FragmentMineSay;
import com.jalvotec.healthapp.fragments.Fragment_Reoed_Stream;
import com.jalvotec.healthapp.fragments.Fragment_tiaoli;

/***
 * 疗程信息
 */
public class TreatmentActivity extends BActivity implements View.OnClickListener {

	/** 返回 */
	private ImageView imageView_back;

	/** 标题 */
	private TextView textView_title;

	/**
	 * imagId, btnId, image and btn are parallel arrays: index i is one tab's indicator and button.
	 */
	private int[] imagId = new int[] { R.id.image_tiaoli, R.id.image_fuzhen, R.id.image_zishu };

	private ImageView[] image = new ImageView[imagId.length];

	private int[] btnId = new int[] { R.id.button_tiaoli, R.id.button_fuzhen, R.id.button_zishu };

	private Button[] btn = new Button[btnId.length];

	/** 服务编号 */
	private int record_id = 0;

	/** 疗程数 */
	private int course_num = 0;

	/**
	 * Index of the selected tab, which onResume shows again; on the first resume it is tab 0.
	 */
	private int location = 0;

	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_treatment_info);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			record_id = bundle.getInt("record_id");
			course_num = bundle.getInt("course_num");
			title = bundle.getString("title");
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

		// Labels are taken by tab index, so the array needs at least three entries.
		String[] arry = getResources().getStringArray(R.array.zhiliao_function);
		for (int i = 0; i < imagId.length; i++) {
			btn[i] = (Button) findViewById(btnId[i]);
			image[i] = (ImageView) findViewById(imagId[i]);
			image[i].setVisibility(View.INVISIBLE);
			btn[i].setText(arry[i]);
			// The tag holds the tab index, which getTagValue reads back in onClick.
			btn[i].setTag(i);
			btn[i].setOnClickListener(this);
		}
		textView_title = (TextView) findViewById(R.id.textview_constance_title);
		textView_title.setText(title);
		imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView_back.setOnClickListener(this);

	}

	@Override
	protected void onResume() {

		super.onResume();
		// A new fragment is built on every resume, so the tab's content reloads each time the
		// screen returns.
		setTextColor(location);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_tiaoli:
			setTextColor(getTagValue(btn[0]));
			break;
		case R.id.button_fuzhen:
			setTextColor(getTagValue(btn[1]));
			break;
		case R.id.button_zishu:
			setTextColor(getTagValue(btn[2]));
			break;
		case R.id.imageview_constance_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * A tag outside 0 to 2 dims every tab and replaces no fragment.
	 */
	private void setTextColor(int tag) {
		location = tag;
		for (int i = 0; i < btn.length; i++) {
			if (tag == i) {
				btn[i].setTextColor(getResources().getColor(R.color.green_text));
				image[i].setVisibility(View.VISIBLE);
			} else {
				btn[i].setTextColor(getResources().getColor(R.color.textcolor_drack));
				image[i].setVisibility(View.INVISIBLE);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("record_id", record_id);
		bundle.putInt("course_num", course_num);
		Fragment fragment = null;
		switch (tag) {
		case 0:
			fragment = new Fragment_tiaoli();
			fragment.setArguments(bundle);
			setChangeFragment(fragment);
			break;
		case 1:
			fragment = new Fragment_Reoed_Stream();
			fragment.setArguments(bundle);
			setChangeFragment(fragment);
			break;
		case 2:
			fragment = new FragmentMineSay();
			fragment.setArguments(bundle);
			setChangeFragment(fragment);
			break;
		default:
			break;
		}

	}

	private void setChangeFragment(Fragment fragment) {
		// commitAllowingStateLoss lets the replace run even after state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_liaocheng, fragment).commitAllowingStateLoss();
	}

	/** 获取btn的标记值 */
	private int getTagValue(Button button) {
		// The Integer tag is turned to text and parsed back, so button 2 yields 2.
		return Integer.parseInt(button.getTag().toString());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
