/*
 * Hosts a two-tab treatment screen for one record. The record id read from the launching intent is
 * packed into a Bundle and handed to a fresh RecordDailFragment or FeedBackTreatFragment, which
 * replaces the content of frame_treat_daily. The tab buttons call setTextColor, which also
 * recolors the labels and moves the underline image. onResume always resets to the record tab, so
 * a feedback-tab selection is dropped whenever the screen comes back.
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
import com.jalvotec.healthapp.fragments.FeedBackTreatFragment;
import com.jalvotec.healthapp.fragments.RecordDailFragment;

public class DailTreatActivity extends BActivity implements View.OnClickListener {
	
	private static final int ACTION_ONE=0x00101;
	private static final int ACTION_TWO=0x00102;
    private  Button button_one,button_two;
    private ImageView imageView_one,imageView_two,imageView_back;
    private TextView textView_title;
    /**
     * Stays 0 when the extras carry no record_id, because Bundle.getInt returns 0 for a missing
     * key; both fragments then receive 0.
     */
    private int record_id=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.layout_treat_dail);
    	 Intent intent=getIntent();
    	 if(intent!=null){
    		 Bundle bundle=intent.getExtras();
    		 record_id=bundle.getInt("record_id");
    	 }
    	initView();
    }
	@Override
	protected void onResume() {
		super.onResume();
		setTextColor(ACTION_ONE);
	}
    private void initView(){
    	findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        textView_title=(TextView) findViewById(R.id.textview_constance_title);
        textView_title.setText(getString(R.string.title_treat_daily));
        
        imageView_back=(ImageView) findViewById(R.id.imageview_constance_left);
        // The left title image and the rl_back area both finish the activity.
        imageView_back.setOnClickListener(this);
        imageView_one=(ImageView) findViewById(R.id.image_recod);
    	imageView_two=(ImageView) findViewById(R.id.image_feedback);
    	
    	button_one=(Button) findViewById(R.id.button_recod);
    	button_one.setOnClickListener(this);
    	button_two=(Button) findViewById(R.id.button_feedback);
    	button_two.setOnClickListener(this);
    }
    
    
	@Override
	public void onClick(View v) {
     switch (v.getId()) {
		case R.id.button_recod:
		      setTextColor(ACTION_ONE);
			break;
      case R.id.button_feedback:
    	  setTextColor(ACTION_TWO);
			break;
      case R.id.imageview_constance_left:
    	  finish();
    	  break;
	}
	}

	private void setTextColor(int action){
		// A new Bundle and a new fragment are built on every call, so each tab switch attaches a
		// fresh fragment whose arguments already hold record_id.
		Bundle bundle=new Bundle();
		bundle.putInt("record_id", record_id);
		if(action==ACTION_ONE){
			button_one.setTextColor(getResources().getColor(R.color.green_text));
			imageView_one.setVisibility(View.VISIBLE);
			button_two.setTextColor(getResources().getColor(R.color.textcolor_drack));
			imageView_two.setVisibility(View.INVISIBLE);
			RecordDailFragment recordDailFragment=new RecordDailFragment();
			recordDailFragment.setArguments(bundle);
			setChangeFragment(recordDailFragment);
			
		}else if(action==ACTION_TWO){
			 button_two.setTextColor(getResources().getColor(R.color.green_text));
			 imageView_two.setVisibility(View.VISIBLE);
			 button_one.setTextColor(getResources().getColor(R.color.textcolor_drack));
			 imageView_one.setVisibility(View.INVISIBLE);
			 FeedBackTreatFragment feedBackTreatFragment=new FeedBackTreatFragment();
			 feedBackTreatFragment.setArguments(bundle);
			 setChangeFragment(feedBackTreatFragment);
		}
	}
	
    private void setChangeFragment(Fragment fragment){
    	// replace first removes whatever fragment is in frame_treat_daily, so only one tab's
    	// fragment lives there. commitAllowingStateLoss avoids the exception that commit throws
    	// once state is saved.
    	getSupportFragmentManager().beginTransaction().replace(R.id.frame_treat_daily,fragment).commitAllowingStateLoss();
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
