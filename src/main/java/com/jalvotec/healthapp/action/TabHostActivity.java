/*
 * A TabActivity whose onCreate only calls the superclass, setting no layout or tabs.
 */
package com.jalvotec.healthapp.action;

import android.app.TabActivity;
import android.os.Bundle;

public class TabHostActivity extends TabActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
