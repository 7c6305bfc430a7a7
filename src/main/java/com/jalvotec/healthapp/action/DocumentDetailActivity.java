/*
 * Shows one document record, fetched by the id passed in the launching intent. onResume requests
 * it each time through MyPostRequest. The handler parses the data object with Gson, stores it in
 * the static DocumentDetail.documentDetail and then calls initData, which fills the text fields
 * and builds one clickable row per treatment course. Course rows open TreatmentActivity and the
 * daily label opens DailTreatActivity, and both carry the same record_id. A non-zero error_code
 * shows a message and closes the screen.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.objects.DocumentDetail;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import org.json.JSONObject;

public class DocumentDetailActivity extends BActivity implements View.OnClickListener {
	private TextView textView_title,textView_name, textView_sex,textView_age,textView_chlid,textView_telphone,textView_needs,
	textView_diagnosis,textView_diagnosis_name,textView_programme,textView_programme_name,textView_shop,textView_time,textview_dail_treat;
	private ImageView imageView_back;
	private LinearLayout layout;
	/**
	 * Read from the extra named id, not record_id, and passed to the next screens under the key
	 * record_id; it stays 0 when no extras are present.
	 */
	private int record_id=0; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_document_detail);
		Intent intent=getIntent();
		if(intent!=null){
			Bundle bundle=intent.getExtras();
			if(bundle!=null){
				record_id=bundle.getInt("id");
			}
		}
		initView();
	}

	private void initView(){
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageView_back=(ImageView) findViewById(R.id.imageview_constance_left);
		imageView_back.setOnClickListener(this);
		textView_title=(TextView) findViewById(R.id.textview_constance_title);
		textView_title.setText(getString(R.string.title_document_detail));

		textView_name=(TextView) findViewById(R.id.text_detail_name);
		textView_sex=(TextView) findViewById(R.id.text_detail_sex);
		textView_age=(TextView) findViewById(R.id.text_detail_age);
		textView_chlid=(TextView) findViewById(R.id.text_detail_chil);
		textView_telphone=(TextView) findViewById(R.id.text_detail_telphone);
		textView_needs=(TextView) findViewById(R.id.text_detail_needs);
		textView_diagnosis=(TextView) findViewById(R.id.text_detail_diagnosis);
		textView_diagnosis_name=(TextView) findViewById(R.id.text_detail_doctor_name);
		textView_programme=(TextView) findViewById(R.id.text_doctor_programmer);
		textView_programme_name=(TextView) findViewById(R.id.text_detail_digtne_name);
		layout=(LinearLayout) findViewById(R.id.layout_condition);
		textView_shop=(TextView) findViewById(R.id.text_detail_shop_name);
		textView_time=(TextView) findViewById(R.id.text_detail_shop_time);
		textview_dail_treat=(TextView) findViewById(R.id.text_detail_daily);
		textview_dail_treat.setOnClickListener(this);
	}

	private void initData(){
		final DocumentDetail detail=DocumentDetail.getInstance();
		// onResume refetches on every return, so the old course rows are removed first; otherwise
		// they would be added again each time.
		layout.removeAllViews();
		TextViewUtils.setText(textView_name, detail.getName());
		TextViewUtils.setText(textView_sex, detail.getSex());
		// An age of 0 hides the age line instead of showing 0 with the age suffix.
		if(detail.getAge()==0){
          textView_age.setVisibility(View.GONE);
		}else{
			TextViewUtils.setText(textView_age, detail.getAge()+getString(R.string.age));
		}
		// An isBear of 1 selects the child_no string, and any other value selects child_yes.
		TextViewUtils.setText(textView_chlid, detail.getIsBear()==1?getString(R.string.child_no):getString(R.string.child_yes));
		
		TextViewUtils.setText(textView_telphone, detail.getMobile());
		TextViewUtils.setText(textView_needs, detail.getDemand());
		TextViewUtils.setText(textView_diagnosis, detail.getDiagnose_content());
		TextViewUtils.setText(textView_diagnosis_name, detail.getDiagnose_therapist());
		TextViewUtils.setText(textView_programme, detail.getTreat_content());
		TextViewUtils.setText(textView_programme_name, detail.getTreat_therapist());
		TextViewUtils.setText(textView_shop, detail.getStore_name());
		TextViewUtils.setText(textView_time, UtilMillionTime.getTimeQuestionDetail(detail.getCreateTime()));
		
		// Course labels come from the treatment string array in order: course i uses entry i and
		// its tag holds i + 1. For three courses, the rows show entries 0 to 2 tagged 1 to 3.
		String [] arry=getResources().getStringArray(R.array.treatment);
		for(int i=0;i<detail.getCourse_count();i++){
			View view=getLayoutInflater().inflate(R.layout.view_document_item, null);
			final TextView textView=(TextView) view.findViewById(R.id.text_detail_item);			
			textView.setText(arry[i]);
			textView.setTag(i+1);
			textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(DocumentDetailActivity.this, TreatmentActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("record_id", record_id);
					// The tag holds the one-based course number, so the second row sends
					// course_num 2, and the row's text is sent as the title.
					bundle.putInt("course_num", Integer.parseInt(textView.getTag().toString()));
					bundle.putString("title", textView.getText().toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			layout.addView(view);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_constance_left:
			finish();
			break;
       case R.id.text_detail_daily://日常方案
    	 
    	     // Opens the daily treatment screen with the same record_id, which DailTreatActivity
    	     // reads from its extras under that key.
    	     Intent intent=new Intent(this, DailTreatActivity.class);
    	     Bundle bundle=new Bundle();
    	     bundle.putInt("record_id", record_id);
    	     intent.putExtras(bundle);
    	     startActivity(intent);
    	   break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from TreatmentActivity or DailTreatActivity reloads
		// the record and redraws the course rows.
		getDocumentDetail();
	}
	
	private void getDocumentDetail(){
		showRequestDialog();
		MyPostRequest.getDocumentDetail(MyShareSp.getId(), MyShareSp.getToken(), record_id, handler);
	}
	
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String result=UncodeUtf_8.getUncodeValue(msg.obj);
			Log.e("result", result);
			dismissRequestDialog();
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					JSONObject json=new JSONObject(result);
					int error_code=json.getInt("error_code");
					if(error_code==0){
						Gson g=new Gson();
						JSONObject jsonObject=json.getJSONObject("data");
						
						DocumentDetail detail=g.fromJson(jsonObject.toString(), new TypeToken<DocumentDetail>(){}.getType());
						// The static field is assigned before initData runs, because initData
						// reads its data through DocumentDetail.getInstance() rather than taking a
						// parameter.
						DocumentDetail.documentDetail = detail;
						DocumentDetailActivity.this.initData();
					}else{
						// Any non-zero error_code is turned into a message and the screen closes,
						// since there is no record to show.
						showToast(ErrorCodeResult.getDocumentDetail(error_code, DocumentDetailActivity.this));
						DocumentDetailActivity.this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A malformed reply is reported like a failed request, but the screen stays
					// open with whatever it showed before.
					error_Request();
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
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
