/*
 * Reads the sex, slide and place strings from the launching intent's extras and shows them in one
 * comma-joined toast; missing extras appear as null.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;

import com.jalvotec.healthapp.base.BActivity;

public class ShowDiseaseDetailActivity extends BActivity {
private String sex,slide,place;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bb=getIntent().getExtras();
		if (bb!=null) {
			 sex=bb.getString("sex");
			 slide=bb.getString("slide");
			 place=bb.getString("place");
		}		
		showToast(sex+","+slide+","+place);
		
		
	}

}
