/*
 * Shows a two-tab collection screen. Tapping the project or doctor label stores the chosen tab in
 * action, and setChangeColor then recolors both labels, toggles their underline images and swaps
 * the matching fragment into frame_save. Both fragments are built once in onCreate and reused on
 * every switch. onResume re-applies the stored tab each time the activity comes back to the
 * foreground. The rl_back area and the left title image both close the activity.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.fragments.FragmentCollectProject;
import com.jalvotec.healthapp.fragments.FragmentCollectThreaid;

public class CollectionActivity extends BActivity implements View.OnClickListener {
	private ImageView imageview_project,imageview_doctor,imageView_back;
	private TextView button_project,button_doctor;
	/**
	 * Tab keys compared in setChangeColor: GRIDVIEW selects the project tab and LISTVIEW selects
	 * the doctor tab.
	 */
	private static final int GRIDVIEW=0x10101;
    private static final int LISTVIEW=0x10102;
   
    private int action;
    private TextView textView_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.layout_connection);
    	 MyHealthApp.addActivity(this);
    	
    	// Built before initView and onResume run, so setChangeColor never hands a null fragment to
    	// setFragment; these same two instances are reused on every tab switch.
    	fragmentCollectThreaid=new FragmentCollectThreaid();
    	fragmentCollectProject=new FragmentCollectProject();
    	action=GRIDVIEW;
    	initView();
    }
    
    
    private void  initView(){
    	findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	 
    	button_project=(TextView) findViewById(R.id.button_project);
    	button_project.setOnClickListener(this);
    	button_doctor=(TextView) findViewById(R.id.button_doctor);
    	button_doctor.setOnClickListener(this);
    	
    	textView_title=(TextView) findViewById(R.id.textview_constance_title);
    	textView_title.setText(getString(R.string.my_connection));
    	imageview_project=(ImageView) findViewById(R.id.imageview_line_project);
    	imageview_doctor=(ImageView) findViewById(R.id.imageview_line_doctor);
    	imageView_back=(ImageView) findViewById(R.id.imageview_constance_left);
    	imageView_back.setOnClickListener(this);
    }


	@Override
	protected void onResume() {
		super.onResume();
		// Uses the stored tab, so if the user picks the doctor tab, leaves and returns, the doctor
		// tab is shown again rather than the default project tab.
		setChangeColor(action);
	}
    
    
    private FragmentCollectProject fragmentCollectProject;
    private FragmentCollectThreaid fragmentCollectThreaid;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_project:
			action=GRIDVIEW;
			setChangeColor(action);
			break;
        case R.id.button_doctor:
             action=LISTVIEW;
             setChangeColor(action);
             
			break;
		
		case R.id.imageview_constance_left:
			finish();
			break;

		}
	}

	/**
	 * Any value other than the two tab keys changes nothing. The selected label takes the title_bg
	 * color and a visible underline; the other goes dark and its underline becomes INVISIBLE,
	 * which keeps its layout space.
	 */
	private void setChangeColor(int position){
		if(position==GRIDVIEW){
			button_project.setTextColor(getResources().getColor(R.color.title_bg));
			imageview_project.setVisibility(View.VISIBLE);
			button_doctor.setTextColor(getResources().getColor(R.color.textcolor_drack));
			imageview_doctor.setVisibility(View.INVISIBLE);			
			setFragment(fragmentCollectProject);
		}else if(position==LISTVIEW){

			button_doctor.setTextColor(getResources().getColor(R.color.title_bg));
			imageview_doctor.setVisibility(View.VISIBLE);
			button_project.setTextColor(getResources().getColor(R.color.textcolor_drack));
			imageview_project.setVisibility(View.INVISIBLE);
			setFragment(fragmentCollectThreaid);
		}
	}
	
	
	private void  setFragment(Fragment fragment){
		// commitAllowingStateLoss lets the swap run even after state has been saved, where commit
		// would throw IllegalStateException; the trade-off is that this transaction can be lost on
		// restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_save,fragment).commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
