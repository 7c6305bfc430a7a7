/*
 * Activity that only runs the BActivity setup when created.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;

import com.jalvotec.healthapp.base.BActivity;

/****
 * 完善回答
 * 
 *
 */
public class PrefectAnswerActivity extends BActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
